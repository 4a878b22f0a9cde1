/*
 * Base screen for a GridView with header and footer support inside a pull-to-refresh layout,
 * following the same flow as the RecyclerView variant in a simpler form. Pull gestures call
 * onPullDownToRefresh or onPullUpToRefresh, taskData sends the request with mParams, and
 * requestBackOperate passes the response to dealPullDown or dealPullUp according to the layout's
 * state. Paging depends only on the size of the latest page. Request errors switch to the
 * network-error empty view unless a load-more was under way, and a missing network switches to it
 * in any pull state.
 */
package com.mivaro.sports.modulepublic.base;

import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.mivaro.adapter.BaseSimpleAdapter;
import com.mivaro.sports.modulepublic.base.interf.OnRefreshListener;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.NetworkUtils;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.utils.AndroidLifecycleUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGvActivity<T> extends BaseNmActivity implements OnRefreshListener {
    protected PtrClassicFrameLayout mPullLayout;
    protected GridViewWithHeaderAndFooter mGridView;
    protected NoDataView mNoDataView;
    protected IParams mParams;

    protected BaseSimpleAdapter<T> mAdapter;
    protected boolean authToRefresh = true;
    protected boolean mWhenDataEmptyShowView = true;
    protected List<T> mData = new ArrayList<>();
    protected int PAGE_SIZE = 10;


    private void configGv() {
        // The adapter is set directly with no wrapping, so notifying mAdapter updates the grid.
        mGridView.setAdapter(mAdapter);
    }

    private void configPl() {
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });

        // 上拉加载
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });

        try {
            // Load-more starts disabled; dealPullDown enables it once a full page arrives.
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires mPullLayout to be set, as there is no null check; the refresh starts 150 ms later.
     */
    protected void autoToRefresh() {
        if (authToRefresh) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    protected void dealPullDown(List<T> pullData) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mAdapter.clear();
        mAdapter.addAll(pullData);
        if (CommUtil.isEmpty(pullData) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mGridView);
                mNoDataView = null;
            }
            // With PAGE_SIZE 10, a first page of 10 enables load-more and completes it with more
            // to come; a page of 6 disables it, so no footer shows.
            mPullLayout.setLoadMoreEnable(pullData.size() >= PAGE_SIZE);
            if (mPullLayout.isLoadMoreEnable()) {
                mPullLayout.loadMoreComplete(pullData.size() >= PAGE_SIZE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a pull-up page; a page shorter than PAGE_SIZE, such as 4 of 10, ends loading with no
     * more data, while a full page leaves more to load.
     */
    protected void dealPullUp(List<T> pullData) {
        mAdapter.addAll(pullData);
        if (!CommUtil.isEmpty(pullData)) {
            mAdapter.notifyDataSetChanged();
        }
        if (mPullLayout != null) {
            mPullLayout.loadMoreComplete(pullData.size() >= PAGE_SIZE);
        }
    }


    @Override
    protected void initExtra() {
        if (null != mGridView) {
            configGv();
        }

        if (null != mPullLayout) {
            configPl();
        }
        mWhenDataEmptyShowView = true;
    }

    /**
     * 子类请求异常时可扩展
     */
    @Override
    public void onRequestError(VolleyError error) {
        // A failed refresh shows the network-error empty view; a failed load-more keeps the grid
        // and ends load-more with more to load, so the user can retry.
        super.onRequestError(error);
        if (mPullLayout != null) {
            // The refresh is ended in every case, before the load-more check.
            mPullLayout.refreshComplete();
        }
        if (mPullLayout != null && mPullLayout.isLoadingMore()) {
            mPullLayout.loadMoreComplete(true);
        } else if (AndroidLifecycleUtils.canLoadImage(this)) {
            showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
            setEmptyView();
        }
    }

    protected void onErrorExtra() {
    }

    /**
     * Unlike the RecyclerView variant, a response counts as a pull-down only while the layout is
     * actually refreshing.
     */
    protected void requestBackOperate(List<T> data) {
        // 下拉
        if (mPullLayout.isRefreshing()) {
            dealPullDown(data);
        }
        // 上拉
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }


    /**
     * Attaches the current NoDataView to the grid's parent, then ends a running refresh or
     * re-enables load-more.
     */
    protected void setEmptyView() {
        if ((mGridView != null)) {
            setEmptyView(mGridView, mNoDataView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.setLoadMoreEnable(true);
            }
        }
    }


    /**
     * 针对GridView的emptyview的添加
     *
     * @param gridView
     * @param noDataView
     */
    protected void setEmptyView(GridViewWithHeaderAndFooter gridView, NoDataView noDataView) {
        PtrClassicFrameLayout emptyViewParent = ((PtrClassicFrameLayout) gridView.getParent());
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            if (noDataView == null) {
                noDataView = new NoDataView(this);
            }
            if (emptyViewParent != null && emptyViewParent instanceof ViewGroup) {
                // Remove before add so a repeated empty state does not attach the same view twice.
                emptyViewParent.removeView(noDataView);
                emptyViewParent.addChildView(noDataView);
            }
        }
    }


    /**
     * Creates mNoDataView on first use and sets only its type; setEmptyView attaches it
     * afterwards.
     */
    protected void showNoDataView(NoDataView.NoDataType type) {
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(this);
        }
        mNoDataView.setNoDataType(type);
    }


    /**
     * 创建任务并开始
     *
     * @param showProgress
     */
    protected void taskData(boolean showProgress) {
        // Reads the mParams field rather than taking parameters, so a subclass sets mParams before
        // calling; without network it ends the refresh, shows the network-error view and calls
        // onErrorExtra.
        if (NetworkUtils.isNetAvailable(this)) {
            if (!showProgress) {
                taskDataParam(mParams);
            } else {
                taskDataParams(mParams);
            }
        } else {
            if (mPullLayout != null) {
                mPullLayout.refreshComplete();
            }
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                setEmptyView();
            }
            onErrorExtra();
        }

    }


}
