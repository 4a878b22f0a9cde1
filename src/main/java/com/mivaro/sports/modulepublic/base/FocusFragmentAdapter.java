/*
 * Pager adapter whose pages come from one list and titles from a parallel list at the same index.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FocusFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list_fragment;
	private List<String> list_Title;

	public FocusFragmentAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
		super(fm);
		this.list_fragment = list_fragment;
		this.list_Title = list_Title;
	}

	@Override
	public int getCount() {
		// The count comes from the titles, so the fragment list must be at least as long or
		// getItem goes out of range.
		return list_Title.size();
	}

	@Override
	public Fragment getItem(int position) {
		return list_fragment.get(position);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return list_Title.get(position % list_Title.size());
	}
}
