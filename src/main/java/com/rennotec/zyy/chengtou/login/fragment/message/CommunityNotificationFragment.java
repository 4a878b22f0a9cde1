/*
 * Shows the signed-in customer's community notifications as a paged list in a pull-to-refresh
 * RecyclerView. initView reads the saved customer and token and builds the adapter. Pull-down
 * starts again at page 1 and pull-up asks for the next page; both go through getData into the base
 * class's taskData. Replies arrive in resolveResultData, which either hands a non-empty list to
 * requestBackOperate or picks between the empty view and a no-more-data footer.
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
import com.rennotec.zyy.chengtou.adapter.MessageTestAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.CommunityNotificationParams;
import com.rennotec.zyy.chengtou.http.result.CommunityNotificationResult;

public class CommunityNotificationFragment extends BaseRvLazyFragment {

    public Context mContext;

    /**
     * Page last asked for, starting at 1; resolveResultData reads it to tell a first page from a
     * later one.
     */
    private int mPageNum = 1;

    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

    /**
     * Reads customerBean and token, so it depends on initView having run first.
     */
    private void getData(int pageNum) {
        mParams = new CommunityNotificationParams(customerBean.id, pageNum,token);
        taskData(mParams, false);
    }

    public static CommunityNotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        CommunityNotificationFragment fragment = new CommunityNotificationFragment();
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
        // Starts the first load once the base setup is done.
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

        mDataAdapter = new MessageTestAdapter(getActivity(), R.layout.community_item, mData);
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
        // Incremented before the request and stepped back if it fails, so the next pull-up asks
        // for the same page again.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only a failed load-more steps the page back; a failed pull-down leaves it at 1.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            // Results of any other type get only the base handling above.
            if (result instanceof CommunityNotificationResult) {
                CommunityNotificationResult data = (CommunityNotificationResult) result;
                if (data.errcode == 0) {
                    if (!CommUtil.isEmpty(data.data.list)) {
                        requestBackOperate(data.data.list);
                    } else {
                        //如果无数据，赋空值
                        if (mPageNum <= 1) {
                            // Example: an empty list for page 1 means there is nothing to show at
                            // all. An empty list after a pull-up to page 3 means page 2 was the
                            // last, so the footer reports no more data instead.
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
        // Reloads each time the fragment becomes visible, on top of the load from initExtra.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }

}
