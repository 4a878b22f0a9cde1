/*
 * Pager adapter for the tab screen. There is one page per TestBean: each page is a new
 * FindTabFragment built from the bean's id, and each tab title is the bean's name.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennotec.zyy.chengtou.login.fragment.FindTabFragment;
import com.rennotec.zyy.chengtou.test.TestBean;

import java.util.List;

public class FindTabAdapter extends FragmentPagerAdapter {
    public List<TestBean> tabList;

    public FindTabAdapter(List<TestBean> tabList, FragmentManager fm) {
        super(fm);
        this.tabList = tabList;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager doesn't already hold a
        // fragment for that position, so the id is read when the page is first created.
        return FindTabFragment.newInstance(tabList.get(position).id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).name;
    }

}
