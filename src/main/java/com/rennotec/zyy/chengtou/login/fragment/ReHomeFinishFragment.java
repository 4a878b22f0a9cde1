/*
 * Shows the signed-in customer's repayment records with status "3" in a pull-to-refresh list, and
 * lets the user delete a record or open its detail. initView reads the saved customer and token
 * from shared preferences, and getData and detel both send them, so those calls depend on initView
 * having run. A pull-down sends ReHomeIngParams, and resolveResultData puts a ReBackResult into
 * the list and answers a CancleResult with a toast and a reload. The adapter calls back through
 * IReBack: setClick deletes a record, and setDetail opens ReDetailFinishActivity and closes the
 * host activity.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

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
import com.rennotec.zyy.chengtou.http.params.DetelParams;
import com.rennotec.zyy.chengtou.http.params.ReHomeIngParams;
import com.rennotec.zyy.chengtou.http.result.CancleResult;
import com.rennotec.zyy.chengtou.http.result.ReBackResult;
import com.rennotec.zyy.chengtou.inter.IReBack;
import com.rennotec.zyy.chengtou.login.activity.ReDetailFinishActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;

/**
 * @summary 日常还款 已完结
 */
public class ReHomeFinishFragment extends BaseRvLazyFragment implements IReBack {
    Button cancle;
    /**
     * Loaded from preferences in initView; its id goes into every list and delete request.
     */
    CustomerBean customerBean;
    String token;
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;

    public static ReHomeFinishFragment newInstance() {
        Bundle args = new Bundle();
        ReHomeFinishFragment fragment = new ReHomeFinishFragment();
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
        // Runs after the base setup so the list loads without any user action.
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
        // Gives the adapter the same status "3" that getData sends, so the rows and the query
        // match.
        mDataAdapter = new ReHomeIngAdapter(getActivity(), R.layout.re_back_item, mData,"3");
        ((ReHomeIngAdapter) mDataAdapter).setiReBack(this);
    }


    private void getData() {
        // Status "3" with the customer id and token; the whole list comes back in one request,
        // with no page number.
        mParams = new ReHomeIngParams(customerBean.id, "3", token);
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
        // There is no paging, so a pull-up only marks the end of data.
        mPullLayout.setNoMoreData();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ReBackResult) {
                ReBackResult mResult = (ReBackResult) result;
                // errcode 0 with items fills the list; 0 with an empty list, or any code other
                // than -100, shows the empty view.
                if (mResult.errcode == 0) {
                    if (!CommUtil.isEmpty(mResult.data.list)) {
                        requestBackOperate(mResult.data.list);
                    } else {
                        setEmptyView();
                    }
                } else if (mResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }else if (result instanceof CancleResult) {
                CancleResult mResult = (CancleResult) result;
                // After a successful delete the server message is shown and the list reloads, so
                // the removed record leaves the screen.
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
        // Reloads whenever the tab becomes visible, so the list is current each time the user
        // returns to it.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    /**
     * 删除已经完结的记录
     *
     * @param order_id
     */
    private void detel(int order_id) {
        // Passes true to taskData, where the list load in getData passes false.
        mParams = new DetelParams(order_id, token, customerBean.id);
        taskData(mParams, true);
    }

    @Override
    public void setClick(int order_id) {
        // The adapter's action button lands here with the record id.
        detel(order_id);
    }

    @Override
    public void setDetail(int order_id, String type) {
        // Sends the record id as "order_id" and the adapter's type as "Type"; the host activity is
        // then finished, so Back does not return to this list.
        Intent intent = new Intent(getActivity(), ReDetailFinishActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("Type", type);
        startActivity(intent);
        ((Activity) mContext).finish();
    }
}
