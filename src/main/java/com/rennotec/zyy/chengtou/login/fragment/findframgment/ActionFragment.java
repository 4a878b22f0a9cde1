/*
 * Shows a paged list of action items in a pull-to-refresh RecyclerView, fetched with the customer
 * id and token saved in shared preferences. initView loads those saved values, finds the views and
 * wires the adapter. Pull-down and pull-up both go through getData with a page number, and the
 * base class's taskData sends the request. resolveResultData turns each NewsResult into list rows,
 * an empty view, an end-of-data marker or a login prompt. mPageNum is the counter that pull-up,
 * request errors and results keep in step, and tapping a row opens a detail screen.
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
import com.rennotec.zyy.chengtou.http.params.GetActionListParams;
import com.rennotec.zyy.chengtou.http.result.NewsResult;
import com.rennotec.zyy.chengtou.inter.INewsClick;
import com.rennotec.zyy.chengtou.login.activity.FindActionDetailActivity;

public class ActionFragment extends BaseRvLazyFragment implements INewsClick {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * Page last asked for: pull-down resets it to 1, pull-up raises it, and a failed load-more
     * lowers it again.
     */
    private int mPageNum = 1;

    private void getData(int _pageNum){
        // Uses the token and customer set in initView, so initView must run before any request;
        // the built params are kept in the base class's mParams field.
        mParams = new GetActionListParams(_pageNum,token,customerBean.id);
        taskData(mParams,false);
    }

    public static ActionFragment newInstance() {

        Bundle args = new Bundle();
        ActionFragment fragment = new ActionFragment();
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
        // Calls the base initExtra first so its setup is done before the refresh is triggered.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = this.getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The customer object and token come from preferences under CommonParam keys; getData
        // reads both on every request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter shares the base class's mData list, and this fragment registers as its click
        // listener so taps reach setClick.
        mDataAdapter = new FindListAdapter(getActivity(),mData);
        ((FindListAdapter) mDataAdapter).setiNewsClick(this);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Resetting to 1 lets resolveResultData read an empty answer as "no items at all" rather
        // than "end of list".
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page number is raised before the request and stepped back if that request fails.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a pull-up raised the counter, so only then is it lowered; a failed page 3 drops it
        // to 2 and the next pull-up asks for 3 again.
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
            // errcode 0 is the only code handled as success.
            if(_newRes.errcode == 0){
                if(_newRes.data !=null) {
                    if (!CommUtil.isEmpty(_newRes.data.list)) {
                        requestBackOperate(_newRes.data.list);
                    }else {
                        // An empty list on page 1 shows the empty view; on a later page it marks
                        // the end, and mPageNum stays at the empty page's number.
                        if (mPageNum <= 1){
                            setEmptyView();
                        }
                        else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else {
                    // A success reply with no data object is shown the same way as an empty first
                    // page.
                    setEmptyView();
                }
            }else {
                // errcode -100 goes to CommonData.showLogin, and the page counter is left as it
                // is.
                if(_newRes.errcode == -100) {
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else {
                    // Other error codes undo a pull-up's increment, as onRequestError does, before
                    // the empty view is shown.
                    if (mPullLayout.isLoadingMore()) {
                        mPageNum--;
                    }
                    setEmptyView();
                }
            }
        }
    }

    @Override
    public void setClick(NewsEntity entity) {
        Intent _intent = new Intent(mContext, FindActionDetailActivity.class);
        // Only the item's id goes into the "news_id" extra.
        _intent.putExtra("news_id",entity.id);
        startActivity(_intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a refresh is triggered again.
        if(isVisibleToUser){
            autoToRefresh();
        }
    }
}
