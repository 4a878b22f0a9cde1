/*
 * Builds a two-tab shop page in which a ScoreShopFragment and a DuiHuanShopFragment are paged by a
 * ViewPager through MyLayFragmentPagerAdapter on the child fragment manager. initView sets the
 * header title, hides the header icon, and then calls addData. addData fills the parallel label
 * and page lists, binds the TabLayout to the pager, and hooks CommView so tab text is restyled
 * when the selection changes.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommView;
import com.rennotec.zyy.chengtou.login.fragment.shopfragment.DuiHuanShopFragment;
import com.rennotec.zyy.chengtou.login.fragment.shopfragment.ScoreShopFragment;
import com.rennotec.zyy.chengtou.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 *
 */

public class ShopFramgent extends BaseRvLazyFragment {
    TabLayout tablayout;
    ViewPager viewpager;
    ImageView message;
    TextView title;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    CommView commView;


    /**
     * Parallel lists: label i names page i in the adapter.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    ScoreShopFragment scoreShopFragment;
    DuiHuanShopFragment duiHuanShopFragment;
    /**
     * 添加控件
     */
    private void addData() {
        // Called before any tab exists, with 150 as the width argument.
        TabLayoutWidth.setTabWidth(tablayout,150);
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("积分商城");
        tabList.add("兑换机礼品");
        scoreShopFragment=ScoreShopFragment.newInstance();
        duiHuanShopFragment=DuiHuanShopFragment.newInstance();


        fragmentList.add(scoreShopFragment);
        fragmentList.add(duiHuanShopFragment);
        // setupWithViewPager below rebuilds the tab row from the adapter, so these two tabs are
        // replaced by the ones it creates.
        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));

        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter( getChildFragmentManager(),tabList,fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        // Page 0 is shown first, and CommView then gives the tab at the selected position its
        // selected style.
        viewpager.setCurrentItem(0);
        commView=new CommView(getActivity(),tabList,0) ;
        commView.listTab(tablayout);
        commView.updateTabStyleTextView(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);

        // addOnTabSelectedListener keeps the pager sync listener registered by setupWithViewPager
        // and adds this one next to it.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    public static ShopFramgent newInstance() {
        Bundle args = new Bundle();
        ShopFramgent fragment = new ShopFramgent();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int bindLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        // tablayout and viewpager must be found before addData runs, since addData uses both.
        tablayout=view.findViewById(R.id.tablayout);
        viewpager=view.findViewById(R.id.viewpager);
        title=view.findViewById(R.id.title);
        title.setText("商城");
        message=view.findViewById(R.id.message);
        message.setVisibility(View.GONE);
        addData();
    }

    @Override
    protected void initData() {


    }

    /**
     * Overridden with an empty body and no super call, so the base class's initExtra step does not
     * run for this fragment.
     */
    @Override
    protected void initExtra() {

    }
}
