/*
 * Shows a paged list of knowledge items in a pull-to-refresh RecyclerView, fetched with the
 * customer id and token held in shared preferences. initView reads those values and connects the
 * views and adapter. Pull-down fetches page 1 and pull-up fetches the next page, both through
 * getData and the base class's taskData. resolveResultData decides from the NewsResult whether to
 * add rows, show the empty view, mark the end of data or ask the user to log in. A tapped row
 * opens the knowledge detail screen.
 */
package com.rennotec.zyy.chengtou.login.fragment.findframgment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.FindListAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.entity.NewsEntity;
import com.rennotec.zyy.chengtou.http.params.GetKnowListParams;
import com.rennotec.zyy.chengtou.http.result.NewsResult;
import com.rennotec.zyy.chengtou.inter.INewsClick;
import com.rennotec.zyy.chengtou.login.activity.FindKnowDetailActivity;

public class KnowsFragment extends BaseRvLazyFragment implements INewsClick {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * Number of the page most recently requested: 1 after a pull-down, raised by each pull-up,
     * lowered after a failed pull-up.
     */
    private int mPageNum = 1;

    private void getData(int _pageNum){
        // The request carries the page plus the token and customer id cached by initView, which
        // therefore has to run first.
        mParams = new GetKnowListParams(_pageNum,token,customerBean.id);
        taskData(mParams,false);
    }

    public static KnowsFragment newInstance() {

        Bundle args = new Bundle();
        KnowsFragment fragment = new KnowsFragment();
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
        // Runs after super.initExtra so the base setup is complete when the refresh is triggered.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = this.getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The customer object and token are taken from preferences under CommonParam keys and kept
        // in fields for getData.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter wraps the base class's mData, and this fragment receives its row taps
        // through setiNewsClick.
        mDataAdapter = new FindListAdapter(getActivity(),mData);
        ((FindListAdapter) mDataAdapter).setiNewsClick(this);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // With the counter back at 1, an empty reply shows the empty view instead of ending
        // paging.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Incremented before the request and stepped back when it fails, so a failed page 3 is
        // asked for again on the next pull-up.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // isLoadingMore picks out failures of a pull-up, the only request that raised the counter.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof NewsResult) {
            NewsResult _newRes = (NewsResult) result;
            // A reply counts as successful only when errcode is 0.
            if(_newRes.errcode == 0){
                if(_newRes.data !=null) {
                    if (!CommUtil.isEmpty(_newRes.data.list)) {
                        requestBackOperate(_newRes.data.list);
                    }else {
                        // When a reply has no items: page 1 shows the empty view, while page 2 or
                        // later calls setNoMoreData and keeps mPageNum at that page.
                        if (mPageNum <= 1){
                            setEmptyView();
                        }
                        else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else {
                    // A success reply that carries no data object falls back to the empty view.
                    setEmptyView();
                }
            }else {
                // errcode -100 shows the login prompt through CommonData.showLogin.
                if(_newRes.errcode == -100) {
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else {
                    // Other error codes show the empty view and do not change mPageNum.
                    setEmptyView();
                }
            }
        }
    }

    @Override
    public void setClick(NewsEntity entity) {
        Intent _intent = new Intent(mContext, FindKnowDetailActivity.class);
        // Passes the tapped item's id in the "news_id" extra.
        _intent.putExtra("news_id",entity.id);
        startActivity(_intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // The list is refreshed each time the fragment becomes visible.
            autoToRefresh();
        }
    }
}
