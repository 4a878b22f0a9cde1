/*
 * Builds a four-page message screen: a TabLayout above a ViewPager whose pages are four
 * notification fragments, each paired by index with a tab label. initView finds the title, back
 * button, tab strip and pager, and keeps the launching Intent. initData then calls addData, which
 * fills the label and fragment lists, hands both to a pager adapter, links the tab strip to the
 * pager and finally jumps to the page named by the Intent's "tab" extra. Because addData reads the
 * views and the Intent saved in initView, initView has to run before initData.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Intent;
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
import com.rennotec.zyy.chengtou.login.fragment.message.CommunityNotificationFragment;
import com.rennotec.zyy.chengtou.login.fragment.message.ReBackHomeNotificationFragment;
import com.rennotec.zyy.chengtou.login.fragment.message.SysNotificationFragment;
import com.rennotec.zyy.chengtou.login.fragment.message.XunJianNotificationFragment;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseNmActivity {
    ImageView back;
    TextView title;
    TabLayout tablayout;
    ViewPager viewpager;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    CommunityNotificationFragment communityNotificationFragment;
    ReBackHomeNotificationFragment reBackHomeNotificationFragment;
    XunJianNotificationFragment xunJianNotificationFragment;
    SysNotificationFragment sysNotificationFragment;
    /**
     * Launching Intent, stored in initView and read later by setTab to choose the opening page.
     */
    Intent intent;
    @Override
    protected int bindLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        intent=getIntent();
        title= (TextView) findViewById(R.id.title);
        title.setText("消息");
        back= (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tablayout= (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void addData() {

        // The two lists are parallel: the label at index i belongs to the fragment at index i, and
        // the adapter receives both, so a new page means adding to both lists at the same
        // position.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();


        tabList.add("社区通知");
        tabList.add("上门回收");
        tabList.add("巡检反馈");
        tabList.add("系统消息");


        communityNotificationFragment = CommunityNotificationFragment.newInstance();
        reBackHomeNotificationFragment = ReBackHomeNotificationFragment.newInstance();
        xunJianNotificationFragment = XunJianNotificationFragment.newInstance();
        sysNotificationFragment = SysNotificationFragment.newInstance();

        fragmentList.add(communityNotificationFragment);
        fragmentList.add(reBackHomeNotificationFragment);
        fragmentList.add(xunJianNotificationFragment);
        fragmentList.add(sysNotificationFragment);


        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(2)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(3)));


        // The adapter gets this activity's support FragmentManager, so the four fragments are
        // hosted by this activity.
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // Linking after setAdapter lets the tab strip take its tabs from the adapter's pages and
        // keeps tab taps and swiping in step.
        tablayout.setupWithViewPager(viewpager);
        TabLayoutWidth.reflex( tablayout, 10);
        // Runs last so the pager already has its four pages when the requested index is applied.
        setTab();

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        fragmentList.get(0);
                        break;
                    case 1:
                        fragmentList.get(1);
                        break;
                    case 2:
                        fragmentList.get(2);
                        break;
                    case 3:
                        fragmentList.get(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    public void   setTab(){
        // Falls back to page 0 when the extra is absent; ViewPager clamps other values into range,
        // so for example a tab of 7 opens the last page, index 3.
        int tab=intent.getIntExtra("tab",0);
        viewpager.setCurrentItem(tab);
    }
}
