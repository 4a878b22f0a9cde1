/*
 * Hosts four ShopExceFramgent pages behind a TabLayout, titled "全部订单", "已兑换", "待兑换" and "已取消",
 * under the title "商城订单兑换". initView finds the views and keeps the intent. initData then calls
 * addData, which builds the tab titles and fragments, binds them to the ViewPager through
 * MyLayFragmentPagerAdapter and links the TabLayout to it. addData uses tablayout, viewpager and
 * intent, so initView must have set them before initData runs. setUI then opens the page given by
 * the intent extra "tab".
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.login.fragment.ShopExceFramgent;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class ShopExceActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    Context mContext;
    private List<String> tabList;//标签标题
    private List<Fragment> fragmentList;//ViewPager的数据源
    TabLayout tablayout;
    ViewPager viewpager;
    /*适配器*/
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    /**
     * Index of the most recently selected tab, as set by the tab listener.
     */
    int position;
    SharedPrefUtil sharedPrefUtil;
    Intent intent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_home_re_back;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Builds the tabs and pages.
        addData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        title = findViewById(R.id.title);
        title.setText("商城订单兑换");
        back = findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
    }

    @Override
    public void onClick(View v) {

    }

    private void addData() {

        tabList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        tabList.add("全部订单");
        tabList.add("已兑换");
        tabList.add("待兑换");
        tabList.add("已取消");


        for (int i = 0; i < tabList.size(); i++) {
            // Each fragment is created with the same index as its tab, from 0 to 3.
            ShopExceFramgent exceFramgent = ShopExceFramgent.newInstance(i);
            fragmentList.add(exceFramgent);

            tablayout.addTab(tablayout.newTab().setText(tabList.get(i)));
        }
        // The same title list and fragment list go to the adapter, so page i pairs with title i.
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        TabLayoutWidth.reflex(tablayout, 10);
        // Runs after the adapter is set, because selecting a page needs the pages to exist.
        setUI();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the tab index the user picked.
                position = tab.getPosition();
                switch (position) {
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


    public void setUI() {
        // Without the extra, the default 0 opens the first page. For example, tab=2 opens "待兑换",
        // and ViewPager clamps values outside 0–3 to that range.
        int tab = intent.getIntExtra("tab", 0);
        viewpager.setCurrentItem(tab);
    }
}
