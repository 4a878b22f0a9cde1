/*
 * Builds the "发现" page: a ViewPager holding three child fragments for news, knowledge and
 * campaigns, with a TabLayout bound to it. initView creates the title list and the fragment list
 * in the same order and gives both to MyLayFragmentPagerAdapter. It then links the TabLayout, lets
 * CommView restyle the tabs, and keeps the selected tab highlighted through a selection listener.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommView;
import com.rennotec.zyy.chengtou.login.fragment.findframgment.ActionFragment;
import com.rennotec.zyy.chengtou.login.fragment.findframgment.CateNewFragment;
import com.rennotec.zyy.chengtou.login.fragment.findframgment.KnowsFragment;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 模块Fragment
 */
public class FindFramgent extends BaseRvFragment {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    TextView title;//标题
    private List<String> tabList;
    private List<Fragment> fragmentList;
    CateNewFragment cateNewFragment;
    KnowsFragment knowsFragment;
    ActionFragment actionFragment;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    ImageView message;
    CommView commView;

    /**
     * Passes an empty Bundle; this fragment reads no arguments.
     */
    public static FindFramgent newInstance() {
        Bundle args = new Bundle();
        FindFramgent fragment = new FindFramgent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        // Entry i of tabList labels entry i of fragmentList, so adding or reordering a page means
        // changing both lists at the same position.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("分类新闻");
        tabList.add("分类知识");
        tabList.add("宣传活动");
        cateNewFragment = CateNewFragment.newInstance();
        knowsFragment = KnowsFragment.newInstance();
        actionFragment = ActionFragment.newInstance();
        fragmentList.add(cateNewFragment);
        fragmentList.add(knowsFragment);
        fragmentList.add(actionFragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // setupWithViewPager creates the tabs from the adapter, so it must follow setAdapter and
        // come before the CommView calls and getTabAt, which work on those tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        title = (TextView) view.findViewById(R.id.title);
        title.setText("发现");
        message = (ImageView) view.findViewById(R.id.message);
        // The message icon from the shared header layout is hidden on this page.
        message.setVisibility(View.GONE);
        TabLayoutWidth.reflex(mTabLayout, 10);
        commView = new CommView(getActivity(), tabList, 0);
        commView.listTab(mTabLayout);
        // Right after setup the selected tab is the first one, and it is styled here because the
        // listener below only fires on later changes.
        commView.updateTabStyleTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
        // 监听，当前选中的tab选项卡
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
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }
}
