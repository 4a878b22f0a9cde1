/*
 * Displays system notifications for the logged-in customer as a paged, pull-to-refresh list. The
 * customer id and token come from shared preferences in initView, which has to finish before any
 * request goes out. getData turns a page number into a request through the base class's taskData.
 * Pull-down asks for page 1 again and pull-up asks for the following page. resolveResultData
 * passes each non-empty page to requestBackOperate and handles an empty page by whether it is the
 * first.
 */
package com.rennotec.zyy.chengtou.login.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.SysAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.SystemNotificationParams;
import com.rennotec.zyy.chengtou.http.result.SystemNotificationResult;

public class SysNotificationFragment extends BaseRvLazyFragment {

    public Context mContext;
    /**
     * Current page, starting at 1; reset on pull-down and raised on pull-up.
     */
    private int mPageNum = 1;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

    /**
     * Uses customerBean and token set in initView.
     */
    private void getData(int pageNum) {
        mParams = new SystemNotificationParams(customerBean.id, pageNum,token);
        taskData(mParams, false);
    }

    public static SysNotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        SysNotificationFragment fragment = new SysNotificationFragment();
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
        // Starts loading page 1 as soon as base setup ends.
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token =  sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = view.findViewById(R.id.pull_lo);
        mRecyclerView = view.findViewById(R.id.general_rv);

        mDataAdapter = new SysAdapter(getActivity(), R.layout.community_item, mData);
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
        // Incremented before the request and stepped back if the load fails.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // The step back only happens during load-more. For example, going from page 4 to 5 and
        // failing returns it to 4, so the next pull-up retries page 5.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            // Other result types are left to the base handling above.
            if (result instanceof SystemNotificationResult) {
                SystemNotificationResult data = (SystemNotificationResult) result;
                if (data.errcode == 0) {
                    if (!CommUtil.isEmpty(data.data.list)) {
                        requestBackOperate(data.data.list);
                    } else {
                        //如果无数据，赋空值
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else if (data.errcode == -100) {
                    //账号过期，重新登录
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }

            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment turns visible it reloads, as well as the load from initExtra.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }

}
