/*
 * Builds a three-page record screen: a ViewPager of ReBackFragment pages, created with arguments
 * 0, 1 and 2, under a TabLayout whose labels come from a parallel title list. initView does all
 * the setup, then hands the tabs to CommView, which restyles a tab as selected or unselected. The
 * initial tab is styled once directly, and later changes go through the tab listener.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommView;
import com.rennotec.zyy.chengtou.login.fragment.ReBackFragment;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class NewReBackActivity extends BaseNmActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> tabList;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    private List<Fragment> fragmentList;
    ImageView capture_imageview_back;
    TextView title;
    CommView commView;
    @Override
    protected int bindLayout() {
        return R.layout.new_re_back_activity;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("投递记录");
        tabList.add("人工回收记录");
        tabList.add("上门回收记录");
        //在这里里面设置Fragment
        for (int i = 0; i < tabList.size(); i++) {
           // Each branch passes the loop index, so the page at position i gets argument i; a title
           // added past index 2 would get no fragment.
           if (i==0){
               fragmentList.add(ReBackFragment.newInstance(0));
           }else if (i==1){
               fragmentList.add(ReBackFragment.newInstance(1));
           }else if (i==2){
               fragmentList.add(ReBackFragment.newInstance(2));
           }

        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Linking here, after setAdapter, gives the tab strip its tabs, which the CommView calls
        // below depend on.
        mTabLayout.setupWithViewPager(mViewPager);


        title = (TextView) findViewById(R.id.title);
        title.setText("投递回收记录");
        capture_imageview_back= (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);

        TabLayoutWidth.reflex( mTabLayout, 10);
        commView = new CommView(this, tabList,1);
        commView.listTab(mTabLayout);
        // The listener only reacts to later changes, so the tab selected right after setup is
        // styled here once.
        commView.updateTabStyleTextView( mTabLayout.getTabAt( mTabLayout.getSelectedTabPosition()), true);
        // On each switch onTabUnselected restores the old tab's style and onTabSelected marks the
        // new one, keeping one tab in the selected style.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }
}
