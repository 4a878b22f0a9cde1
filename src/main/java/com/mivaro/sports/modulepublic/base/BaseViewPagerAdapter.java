/*
 * Pager adapter over a list of BaseFragment pages, titled by each fragment's tag. The constructor
 * stores an empty list when given an empty one, and setData swaps the list and tells the pager to
 * rebuild.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivaro.sports.modulepublic.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> mFragments;

	public BaseViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		if (CommUtil.isEmpty(fragments)) {
			mFragments = new ArrayList<>();
		} else {
			mFragments = fragments;
		}
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every BaseFragment makes the pager drop and re-fetch all
		// pages after setData; the setData list is stored as given.
		if (object instanceof BaseFragment) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragments.get(position).getFragmentTag();
	}
	
	public void setData(List<BaseFragment> fragments) {
		mFragments = fragments;
		notifyDataSetChanged();
	}

}
