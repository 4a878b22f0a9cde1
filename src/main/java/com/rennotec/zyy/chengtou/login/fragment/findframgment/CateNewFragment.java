/*
 * Shows a paged news list in a pull-to-refresh RecyclerView, requested with a customer id and
 * token read from shared preferences. initView caches those values and sets up the views and
 * adapter. The pull gestures pick a page number and call getData, which passes GetNewsListParams
 * to the base class's taskData. resolveResultData maps the NewsResult reply onto list rows, an
 * empty view, an end-of-data marker or a login prompt. Tapping a row opens the news detail screen
 * with that row's id.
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
import com.rennotec.zyy.chengtou.http.params.GetNewsListParams;
import com.rennotec.zyy.chengtou.http.result.NewsResult;
import com.rennotec.zyy.chengtou.inter.INewsClick;
import com.rennotec.zyy.chengtou.login.activity.FindDetailActivity;

public class CateNewFragment extends BaseRvLazyFragment implements INewsClick {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * The current page, shared by both pull handlers, the error callback and resolveResultData; it
     * starts at 1.
     */
    private int mPageNum = 1;

    private void getData(int _pageNum){
        // Depends on token and customerBean, which initView sets, so requests can only follow
        // initView.
        mParams = new GetNewsListParams(_pageNum,token,customerBean.id);
        taskData(mParams,false);
    }

    public static CateNewFragment newInstance() {

        Bundle args = new Bundle();
        CateNewFragment fragment = new CateNewFragment();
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
        // Triggers a refresh once the base class's initExtra has done its own setup.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = this.getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The saved customer and token are read once here and reused for every page request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is built on the base class's mData list; setiNewsClick sends row taps to
        // setClick.
        mDataAdapter = new FindListAdapter(getActivity(),mData);
        ((FindListAdapter) mDataAdapter).setiNewsClick(this);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Going back to 1 makes an empty reply count as an empty list, not as the end of paging.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The counter goes up before the response arrives; a failed request steps it back, while an
        // empty page still moves the next request forward by one.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // The step back happens only for a failed load-more, since only pull-up advanced the
        // counter; a failed refresh leaves it at 1.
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
            // Only errcode 0 reaches the list-handling branch.
            if(_newRes.errcode == 0){
                if(_newRes.data !=null) {
                    if (!CommUtil.isEmpty(_newRes.data.list)) {
                        requestBackOperate(_newRes.data.list);
                    }else {
                        // If page 1 comes back empty, the empty view is shown; if a later page
                        // comes back empty, setNoMoreData marks the end instead.
                        if (mPageNum <= 1){
                            setEmptyView();
                        }
                        else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else {
                    // A success reply without a data object is handled as an empty list.
                    setEmptyView();
                }
            }else {
                // errcode -100 goes to CommonData.showLogin instead of the empty view.
                if(_newRes.errcode == -100) {
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else {
                    // Any other error code shows the empty view and leaves mPageNum unchanged.
                    setEmptyView();
                }
            }
        }
    }

    @Override
    public void setClick(NewsEntity entity) {
        Intent _intent = new Intent(mContext, FindDetailActivity.class);
        // The detail screen is started with only the row's id, placed in the "news_id" extra.
        _intent.putExtra("news_id",entity.id);
        startActivity(_intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // A refresh runs again every time the page becomes visible to the user.
            autoToRefresh();
        }
    }
}
