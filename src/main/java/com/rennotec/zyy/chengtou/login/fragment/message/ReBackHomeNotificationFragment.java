/*
 * Lists the customer's return-home notifications page by page in a pull-to-refresh RecyclerView.
 * Saved customer and token are loaded in initView and then used by every getData call. Pull-down
 * resets to page 1 and pull-up moves forward one page. Each reply is sorted in resolveResultData
 * into rows, an empty view or a no-more-data footer. Unlike the sibling notification fragments,
 * any error code other than 0 and -100 also shows the empty view.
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
import com.rennotec.zyy.chengtou.adapter.ReBackNotiAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.ReBackNotificationParams;
import com.rennotec.zyy.chengtou.http.result.ReHomeNotificationResult;

public class ReBackHomeNotificationFragment extends BaseRvLazyFragment {

    public Context mContext;
    /**
     * Page number of the latest request; compared with 1 when a reply comes back empty.
     */
    private int mPageNum = 1;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

    /**
     * Depends on the id and token that initView cached; calling it earlier has nothing to send.
     */
    private void getData(int pageNum) {
        mParams = new ReBackNotificationParams(customerBean.id, pageNum,token);
        taskData(mParams, false);
    }

    public static ReBackHomeNotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        ReBackHomeNotificationFragment fragment = new ReBackHomeNotificationFragment();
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
        // Triggers the first load right after base initialisation.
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

        // Rows use the community_item layout over the base class's mData list.
        mDataAdapter = new ReBackNotiAdapter(getActivity(), R.layout.community_item, mData);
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
        // Page number rises before the request and falls back if it fails, so a failed page is
        // asked for again on the next pull-up.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Example: a pull-up moves the page from 2 to 3 and fails, so this puts it back to 2 and
        // the next pull-up asks for 3 again.
        if (mPullLayout.isLoadingMore()) {
            mPageNum--;
        }
        super.onRequestError(error);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            // Only replies of this fragment's own result type are handled past the base call.
            if (result instanceof ReHomeNotificationResult) {
                ReHomeNotificationResult data = (ReHomeNotificationResult) result;
                if (data.errcode == 0) {
                    if (!CommUtil.isEmpty(data.data.list)) {
                        requestBackOperate(data.data.list);
                    } else {
                        //如果无数据，赋空值
                        if (mPageNum <= 1) {
                            // Page 1 empty means no notifications exist; a later empty page only
                            // ends paging.
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else if (data.errcode == -100) {
                    //账号过期，重新登录
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }else {
                    // Any other error code is treated the same as having no data.
                    setEmptyView();
                }

            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes whenever the fragment is shown again, not only on first creation.
        if (isVisibleToUser){
            autoToRefresh();
        }
    }


}
