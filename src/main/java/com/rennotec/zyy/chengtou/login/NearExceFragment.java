/*
 * Lazily loaded, paged list fragment. Each request is built from the InitialData id, token and
 * coordinates, plus the type argument given to newInstance. The rows are shown through
 * FuJinDuiHuanDianAdapter. Pulling down reloads page 1 and pulling up asks for the next page. The
 * page counter steps back when a load-more request fails. resolveResultData appends rows, shows
 * the empty view, marks the end of the list or opens the login prompt, depending on errcode and
 * list size. The list also refreshes automatically in initExtra and each time the fragment becomes
 * visible.
 */
package com.rennotec.zyy.chengtou.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.FuJinDuiHuanDianAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.chengtou.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class NearExceFragment extends BaseRvLazyFragment {

	public Context mContext;

	/**
	 * Read from the arguments in initView, with -1 when absent, and sent as a string in every
	 * request.
	 */
	private int type;

	/**
	 * One-based page index, shared by the refresh callbacks and the error handling.
	 */
	private int mPageNum = 1;
	
	/**
	 * mParams and taskData come from the base class. The location is sent as InitialData.log and
	 * InitialData.lat joined by a comma.
	 */
	private void getData(int mPageNum) {
		mParams = new FuJinDuiHuanDianParams(InitialData.Id, type + "",
				InitialData.token, "" + InitialData.log + ","+InitialData.lat,mPageNum);
		taskData(mParams, false);
	}

	/**
	 * Stores type in the arguments Bundle, so initView can read it back after the fragment is
	 * recreated.
	 */
	public static NearExceFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		NearExceFragment fragment = new NearExceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int bindLayout() {
		return R.layout.view_general_rv;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initExtra() {
		super.initExtra();
		autoToRefresh();
	}

	@Override
	protected void initView(View view) {
		type = getArguments().getInt("type", -1);
		mContext = getActivity();
		mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
		mDataAdapter = new FuJinDuiHuanDianAdapter(mContext,
				R.layout.fujinduihuandian_item, mData);
	}


	@Override
	public void onPullDownToRefresh(
			PtrClassicFrameLayout ptrClassicFrameLayout) {
		super.onPullDownToRefresh(ptrClassicFrameLayout);
		this.mPageNum = 1;
		getData(mPageNum);
	}

	@Override
	public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
		super.onPullUpToRefresh(ptrClassicFrameLayout);
		// Page advances before the request; a failed request steps it back.
		this.mPageNum++;
		getData(mPageNum);
	}

	@Override
	public void onRequestError(VolleyError error) {
		// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same page
		// again.
		if (mPullLayout.isLoadingMore()) {
			mPageNum--;
		}
		super.onRequestError(error);
	}

	@Override
	public void resolveResultData(IResult result) {
		super.resolveResultData(result);
		if (result != null) {
			if (result instanceof FuJinDuiHuanDaiResult) {
				FuJinDuiHuanDaiResult fuJinDuiHuanDaiResult = (FuJinDuiHuanDaiResult) result;
				if (fuJinDuiHuanDaiResult.errcode == 0) {
					if (!CommUtil.isEmpty(fuJinDuiHuanDaiResult.data.list)) {
						requestBackOperate(fuJinDuiHuanDaiResult.data.list);
						// A page of fewer than 10 items is taken as the last one.
						if (fuJinDuiHuanDaiResult.data.list.size() < 10) {
							mPullLayout.setNoMoreData();
						}
					} else {
						// An empty list on page 1 means there is nothing to show. On page 3, for
						// example, it only means the previous page was the last.
						if (mPageNum <= 1) {
							setEmptyView();
						} else {
							mPullLayout.setNoMoreData();
						}
					}
				} else if (fuJinDuiHuanDaiResult.errcode == -100) {
					SharedPrefUtil sharedPrefUtil = SharedPrefUtil
							.getInstance(mContext);
					CommonData.showLogin(mContext, sharedPrefUtil);
				} else {
					// Any other errcode rolls back a load-more page like onRequestError does, then
					// toasts the server message.
					if (mPullLayout.isLoadingMore()) {
						mPageNum--;
					}
					ToastU.showShort(mContext, fuJinDuiHuanDaiResult.errmsg);
					setEmptyView();
				}
			}
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the list is reloaded.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
