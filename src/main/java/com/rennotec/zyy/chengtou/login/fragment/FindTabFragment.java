/*
 * Shows one list page with pull-to-refresh. initView binds the PtrClassicFrameLayout and
 * RecyclerView into the base class fields mPullLayout and mRecyclerView, adds vertical divider
 * lines, and creates a FindListAdapter over the inherited mData list.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvFragment;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.FindListAdapter;

/**
 * 基础的刷新框架使用示例
 *
 */
public class FindTabFragment extends BaseRvFragment {

    /**
     * Stores the tab index under "tab"; initView reads it back with -1 as the default when the
     * argument is absent.
     */
    public static FindTabFragment newInstance(int tab) {
        Bundle args = new Bundle();
        FindTabFragment fragment = new FindTabFragment();
        args.putInt("tab",tab);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        getArguments().getInt("tab",-1);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter wraps mData, the list held by the base class.
        mDataAdapter = new FindListAdapter(getActivity(), mData);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }
}
