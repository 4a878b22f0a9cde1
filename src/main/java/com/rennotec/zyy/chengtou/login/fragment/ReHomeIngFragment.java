/*
 * Shows the signed-in customer's repayment orders with status "1" in a pull-to-refresh list, and
 * lets the user cancel an order or open its detail. initView reads the saved customer and token
 * from shared preferences, and both getData and cancle send them, so those calls depend on
 * initView having run first. A pull-down requests the list with ReHomeIngParams, and
 * resolveResultData fills the list from a ReBackResult or answers a CancleResult with a toast and
 * a reload. The adapter reports taps through IReBack: setClick cancels, and setDetail opens
 * ReDetailActivity and closes the host activity.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.ReHomeIngAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.CancleParams;
import com.rennotec.zyy.chengtou.http.params.ReHomeIngParams;
import com.rennotec.zyy.chengtou.http.result.CancleResult;
import com.rennotec.zyy.chengtou.http.result.ReBackResult;
import com.rennotec.zyy.chengtou.inter.IReBack;
import com.rennotec.zyy.chengtou.login.activity.ReDetailActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.rennotec.zyy.chengtou.view.RecycleViewDivider;

/**
 * @summary 日常还款
 */
public class ReHomeIngFragment extends BaseRvLazyFragment implements IReBack {
    /**
     * Loaded from preferences in initView; its id is part of every list and cancel request.
     */
    CustomerBean customerBean;
    String token;
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;

    public static ReHomeIngFragment newInstance() {
        Bundle args = new Bundle();
        ReHomeIngFragment fragment = new ReHomeIngFragment();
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
        // Starts a load once the base setup has run, so the list fills on first display.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // Spaces the rows with a RecycleViewDivider built from the vertical orientation, 20 and
        // the F9F8F7 colour.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, DividerItemDecoration.VERTICAL, 20, getResources()
                .getColor(R.color.F9F8F7)));
        // The adapter gets the same status "1" that getData sends, so the rows match the query.
        mDataAdapter = new ReHomeIngAdapter(getActivity(), R.layout.re_back_item, mData, "1");
        ((ReHomeIngAdapter) mDataAdapter).setiReBack(this);
    }


    private void getData() {
        // Status "1" with the customer id and token; one request returns the whole list, with no
        // page number.
        mParams = new ReHomeIngParams(customerBean.id, "1", token);
        taskData(mParams, false);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullDownToRefresh(ptrClassicFrameLayout);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        super.onPullUpToRefresh(ptrClassicFrameLayout);
        // The list is not paged, so a pull-up just marks the end of data.
        mPullLayout.setNoMoreData();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ReBackResult) {
                ReBackResult mResult = (ReBackResult) result;
                // errcode 0 with items fills the list; 0 with no items, or any code other than
                // -100, shows the empty view.
                if (mResult.errcode == 0) {
                    if (!CommUtil.isEmpty(mResult.data.list)) {
                        requestBackOperate(mResult.data.list);
                    } else {
                        setEmptyView();
                    }
                } else if (mResult.errcode == -100) {
                    // -100 means the login has to be renewed, so the login prompt is shown with
                    // the stored preferences.
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            } else if (result instanceof CancleResult) {
                CancleResult mResult = (CancleResult) result;
                // After a successful cancel the message is shown and the list reloads, so the
                // order's new state appears.
                if (mResult.errcode == 0) {
                    ToastU.showShort(mContext,mResult.errmsg);
                    autoToRefresh();
                } else if (mResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, mResult.errmsg);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the tab becomes visible, so the list is current when the user comes
        // back to it.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    /**
     * 取消订单
     *
     * @param Order_id
     */
    private void cancle(int Order_id) {
        // Passes true to taskData, where the list load in getData passes false.
        mParams = new CancleParams(Order_id, token, customerBean.id);
        taskData(mParams, true);
    }

    @Override
    public void setClick(int order_id) {
        // The adapter's action button forwards the order id here.
        cancle(order_id);
    }

    @Override
    public void setDetail(int order_id, String type) {
        // The order id goes out as "order_id" and the adapter's type as "Type"; the host activity
        // is then finished, so Back does not lead back to this list.
        Intent intent = new Intent(getActivity(), ReDetailActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("Type", type);
        startActivity(intent);
        ((Activity) mContext).finish();
    }
}
