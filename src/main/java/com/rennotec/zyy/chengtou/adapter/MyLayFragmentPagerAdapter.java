/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager. The page count comes from
 * the titles list, so both lists must line up by index and hold at least as many fragments as
 * titles.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyLayFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    private List<String> mTitles;

    public MyLayFragmentPagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = mTitles;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return mTitles.size();

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position);
    }
}
