/*
 * Lists the customer's orders fetched with status "2" in a single, unpaged pull-to-refresh list,
 * and handles row actions that the adapter reports through IReBack. A row's setClick sends a
 * DetelParams request for that order, and setDetail opens ReDetailFailActivity and closes the host
 * activity. List replies and removal replies both arrive in resolveResultData. A successful
 * removal calls autoToRefresh to reload the list, and errcode -100 from either request goes to
 * CommonData.showLogin.
 */
package com.rennotec.zyy.chengtou.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.rennotec.zyy.chengtou.http.params.DetelParams;
import com.rennotec.zyy.chengtou.http.params.ReHomeIngParams;
import com.rennotec.zyy.chengtou.http.result.CancleResult;
import com.rennotec.zyy.chengtou.http.result.ReBackResult;
import com.rennotec.zyy.chengtou.inter.IReBack;
import com.rennotec.zyy.chengtou.login.activity.ReDetailFailActivity;
import com.rennotec.zyy.chengtou.tools.ToastU;

public class ReHomeCancleFragment extends BaseRvLazyFragment implements IReBack {
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

    /**
     * Unlike the list request, this one passes true as taskData's second argument.
     */
    private void detel(int orderId) {
        mParams = new DetelParams(orderId, token, customerBean.id);
        taskData(mParams, true);
    }

    /**
     * The whole list is fetched in one request; "2" is the same status given to the adapter.
     */
    private void getData() {
        mParams = new ReHomeIngParams(customerBean.id, "2", token);
        taskData(mParams, false);
    }


    public static ReHomeCancleFragment newInstance() {
        Bundle bundle = new Bundle();
        ReHomeCancleFragment fragment = new ReHomeCancleFragment();
        fragment.setArguments(bundle);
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
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);

        // The adapter gets the same "2" status and, on the next line, this fragment as its IReBack
        // callback for row taps.
        mDataAdapter = new ReHomeIngAdapter(getActivity(), R.layout.re_back_item, mData, "2");
        ((ReHomeIngAdapter) mDataAdapter).setiReBack(this);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        getData();
    }

    /**
     * There is no paging, so a pull-up immediately marks the list as fully loaded.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        mPullLayout.setNoMoreData();
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // A null result stops here, after the base class has already seen it.
        if (result == null) {
            return;
        }
        if (result instanceof ReBackResult) {
            ReBackResult reBackResult = (ReBackResult) result;
            if (reBackResult.errcode == 0) {//请求成功
                // An empty list shows the empty view.
                if (!CommUtil.isEmpty(reBackResult.data.list)) {
                    requestBackOperate(reBackResult.data.list);
                } else {
                    setEmptyView();
                }
            } else if (reBackResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Other error codes show the empty view without a toast, unlike failed removals,
                // which toast the message.
                setEmptyView();
            }
        } else if (result instanceof CancleResult) {
            CancleResult cancleResult = (CancleResult) result;
            if (cancleResult.errcode == 0) {
                // On success the server's message is shown and the list is reloaded so it reflects
                // the change.
                ToastU.showShort(mContext, cancleResult.errmsg);
                autoToRefresh();
            } else if (cancleResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, cancleResult.errmsg);
            }
        }
    }

    @Override
    public void setClick(int orderId) {
        detel(orderId);
    }

    @Override
    public void setDetail(int orderId, String type) {
        // The order id and type travel as the extras "order_id" and "Type"; the host activity is
        // finished after the start, so pressing back does not return to it.
        Intent intent = new Intent(getActivity(), ReDetailFailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("Type", type);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the page becomes visible, on top of the refresh from initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
