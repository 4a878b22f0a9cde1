/*
 * Loads a paged list of DuiHuanJiLiPin records into a pull-to-refresh RecyclerView. Pull-down
 * resets mPageNum to 1 and pull-up advances it. Both go through getData, which builds
 * DuiHuanJiLiPinParams from InitialData and passes them to the base class's taskData. The reply
 * arrives in resolveResultData, which hands rows to requestBackOperate or, using mPageNum, picks
 * the empty or no-more-data state.
 */
package com.rennotec.zyy.chengtou.login.fragment.shopfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyGridViewFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.DuiHuanJiLiPinAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.DuiHuanJiLiPinParams;
import com.rennotec.zyy.chengtou.http.result.DuiHuanJiLiPinResult;
import com.rennotec.zyy.chengtou.utils.InitialData;

public class DuiHuanShopFragment extends BaseRvLazyGridViewFragment {
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;

    public Context mContext;
    /**
     * Page last requested. It starts at 1 and is shared by the pull handlers, onRequestError and
     * resolveResultData.
     */
    private int mPageNum = 1;

    private void getData(int page) {
        // The id and token come from InitialData, not from the token field read out of
        // SharedPrefUtil in initView.
        mParams = new DuiHuanJiLiPinParams(page, InitialData.Id, InitialData.token);
        taskData(mParams, false);
    }

    public static DuiHuanShopFragment newInstance() {
        Bundle args = new Bundle();
        DuiHuanShopFragment fragment = new DuiHuanShopFragment();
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
        // Starts the first load once the base class has set up its extras.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext =getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter is built on the base class's mData list, the same list the base class fills
        // when requestBackOperate hands it rows.
        mDataAdapter = new DuiHuanJiLiPinAdapter(mContext, R.layout.fragment_duihuanji_lipin_item, mData);
    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page is bumped before the request goes out and stepped back on failure, so a failed
        // pull-up asks for that page again on the next try.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a pull-up is stepped back, so a failed pull-down leaves mPageNum at 1.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null && result instanceof DuiHuanJiLiPinResult) {
            DuiHuanJiLiPinResult resultBean = (DuiHuanJiLiPinResult) result;
            // With errcode 0, a non-empty list appends rows. An empty list means no data on page 1
            // but the end of the list on later pages: mPageNum 3 with an empty list calls
            // setNoMoreData and keeps the rows already shown. errcode -100 goes to
            // CommonData.showLogin, and any other code shows the empty view.
            if (resultBean.errcode == 0) {
                if (resultBean.data != null) {
                    if (!CommUtil.isEmpty(resultBean.data.list)) {
                        requestBackOperate(resultBean.data.list);
                    } else {
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else {
                    setEmptyView();
                }
            } else if (resultBean.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible, on top of the load from initExtra.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }
}
