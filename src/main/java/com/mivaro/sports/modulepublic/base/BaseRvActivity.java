/*
 * Shows a paged list in a RecyclerView inside a pull-to-refresh layout, and swaps in a NoDataView
 * when a load returns nothing or fails. initExtra wires the adapter chain and the layout's
 * pull-down and load-more callbacks, which forward to onPullDownToRefresh and onPullUpToRefresh.
 * Subclasses load through taskData and pass each page to requestBackOperate, which replaces the
 * list through dealPullDown or appends to it through dealPullUp, depending on the layout's current
 * state. Failures reach onRequestError or resolveResultData, which configure the NoDataView with
 * showNoDataView and attach it with setEmptyView. Load-more stays disabled until a pull-down
 * returns data.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mivaro.adapter.BaseRvAdapter;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.base.interf.OnRefreshListener;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.mivaro.sports.modulepublic.utils.NetworkUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshFooter;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the list item type. mRecyclerView, mPullLayout and mDataAdapter must be assigned before
 * initExtra runs, since configRv wraps mDataAdapter and configPl registers callbacks on
 * mPullLayout.
 */
public abstract class BaseRvActivity<T> extends BaseNmActivity implements OnRefreshListener {
    protected RecyclerAdapterWithHF mAdapter;
    protected BaseRvAdapter<T> mDataAdapter;
    protected IParams mParams;
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected NoDataView mNoDataView;
    protected HeaderAndFooterWrapper mWrapper;
    protected RefreshHeader mRefreshHeader;
    /**
     * Gates autoToRefresh; when false the retry button and other callers of autoToRefresh trigger
     * nothing.
     */
    protected boolean authToRefresh = true;
    /**
     * Makes requestBackOperate treat the next result as a pull-down even when the layout is not
     * refreshing; it is cleared after that one use.
     */
    protected boolean forceRefresh = false;
    /**
     * When false, an empty pull-down result takes the data branch of dealPullDown instead of
     * showing the empty view.
     */
    protected boolean mWhenDataEmptyShowView = true;
    protected boolean mNeedLoadMore = true;
    protected List<T> mData = new ArrayList<>();
    /**
     * A page with fewer items than this is taken as the last page.
     */
    protected int PAGE_SIZE = 10;
    /**
     * setEmptyView only attaches the no-data view while this is true; this class never sets it
     * false.
     */
    protected boolean isFirst = true;

    @Override
    protected void initExtra() {
        if (mRecyclerView != null)
            configRv();
        if (mPullLayout != null)
            configPl();
        // Resets the flag on each initExtra call, overriding any value a subclass set earlier.
        mWhenDataEmptyShowView = true;
    }

    private void configRv() {
        mRecyclerView.setLayoutManager(mLayoutManager != null ? mLayoutManager : new LinearLayoutManager(this));
        // Adapter chain is mDataAdapter, then HeaderAndFooterWrapper, then RecyclerAdapterWithHF.
        // Later code changes data through mDataAdapter but notifies through the outer mAdapter.
        mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    protected void autoToRefresh() {
        if (mPullLayout != null && authToRefresh) {
            // After a 1000 ms delay the layout starts a refresh as if pulled, which fires
            // onRefreshBegin and so onPullDownToRefresh.
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.autoRefresh(true);
                }
            }, 1000);
        }
    }

    protected void configPl() {
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });
        // The header is set both as the view and as a UI handler, so it receives pull and refresh
        // state changes.
        mRefreshHeader = new RefreshHeader(this);
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);
        mPullLayout.setFooterView(new RefreshFooter());
        try {
            // Load-more begins off; dealPullDown enables it once a pull-down returns data and
            // mNeedLoadMore is true. An exception here is only printed.
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // Only a BaseResult whose retCode is non-null and not "0" counts as a failure; a null
        // retCode or "0" leaves the view untouched.
        if (result instanceof BaseResult) {
            if (null != ((BaseResult) result).retCode) {
                if (!((BaseResult) result).retCode.equals("0")) {
                    showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL, getString(R.string.circle_system_abnormal));
                    setEmptyView();
                }
            }
        }
    }

    /**
     * Hooks for subclasses: an empty text or an icon of -1 keeps the NoDataView defaults in
     * showNoDataView.
     */
    protected String getNoDataTv() {
        return "";
    }

    protected int getNoDataIv() {
        return -1;
    }

    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout != null) {
            // A failed refresh ends the refresh and shows the failure view only if the list is
            // empty. A failed load-more shows a toast and, after 500 ms, releases the footer with
            // true so the user can pull up again.
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                loadNoneView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
            } else if (mPullLayout.isLoadingMore()) {
                ToastUtil.displayToast(getString(R.string.circle_load_error));
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else if (AndroidLifecycleUtils.canLoadImage(this)) {
            }
        }
    }

    /**
     * Needs a non-null mPullLayout. Checks the layout state at the moment the response arrives to
     * pick between replacing and appending.
     */
    protected void requestBackOperate(List<T> data) {
        if (mPullLayout.isRefreshing() || forceRefresh) {
            dealPullDown(data);
            forceRefresh = false;
        }
        if (mPullLayout.isLoadingMore())
            dealPullUp(data);
    }

    protected void loadNoneView(NoDataView.NoDataType type) {
        // With no items, the no-data view is shown. Otherwise the current list stays and only
        // TYPE_LOAD_FAIL and TYPE_NET_ERROR produce a toast; other types are silent.
        if (mDataAdapter == null || mDataAdapter.getDatas().size() <= 0) {
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(type);
                setEmptyView();
            }
        } else {
            if (type == NoDataView.NoDataType.TYPE_LOAD_FAIL)
                ToastUtil.displayToast(getString(R.string.circle_load_error));
            else if (type == NoDataView.NoDataType.TYPE_NET_ERROR)
                ToastUtil.displayToast(getString(R.string.circle_network_error));
        }
    }

    /**
     * A null list is ignored; an empty list clears the adapter data.
     */
    protected void handleData(List<T> data) {
        // Leaves the pull layout state untouched, unlike dealPullDown.
        if (data != null) {
            mDataAdapter.clear();
            mDataAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void dealPullDown(List<T> data) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        // A pull-down replaces the whole list with the new page.
        mDataAdapter.clear();
        mDataAdapter.addAll(data);
        if (CommUtil.isEmpty(data) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            // If a no-data view was showing, it is swapped back out for the RecyclerView and
            // dropped, so a later failure creates a fresh one.
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mRecyclerView);
                mNoDataView = null;
            }
            if (mNeedLoadMore) {
                mPullLayout.setLoadMoreEnable(true);
            }
            if (mPullLayout.isLoadMoreEnable()) {
                // With PAGE_SIZE 10, a first page of 4 items leaves 4 in total, so load-more is
                // switched off and completed with false. A full page of 10 completes with true, so
                // more pages can be pulled.
                if (data.size() < PAGE_SIZE) {
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void dealPullUp(List<T> data) {
        if (data != null) {
            // Appends the page and notifies only when it added items.
            mDataAdapter.addAll(data);
            if (!CommUtil.isEmpty(data)) {
                mAdapter.notifyDataSetChanged();
            }
            if (mPullLayout != null) {
                // With PAGE_SIZE 10, pages of 10 then 3 give 13 items: the footer reports no more
                // data but load-more stays enabled. A short page with 10 or fewer items in total
                // switches load-more off.
                if (data.size() < PAGE_SIZE) {
                    if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
        } else {
            // A null page ends load-more and reports no more data.
            if (mPullLayout != null) {
                mPullLayout.loadMoreComplete(false);
            }
        }
    }

    protected void taskData(IParams param, boolean showProgress) {
        // The showProgress flag picks between taskDataParam and taskDataParams; without a network neither
        // is called and the pull layout is released from whichever state it was in.
        if (NetworkUtils.isNetAvailable(this)) {
            if (!showProgress)
                taskDataParam(param);
            else
                taskDataParams(param);
        } else {
            // When offline, a refresh ends and shows the network-error view or toast. A load-more
            // shows a toast and releases its footer with true after 1000 ms.
            if (mPullLayout != null) {
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    loadNoneView(NoDataView.NoDataType.TYPE_NET_ERROR);
                } else if (mPullLayout.isLoadingMore()) {
                    ToastUtil.displayToast(getString(R.string.circle_network_error));
                    mPullLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullLayout.loadMoreComplete(true);
                        }
                    }, 1000);
                }
            }
            // Hook run on every offline call, whatever state the layout was in.
            onErrorExtra();
        }
    }

    protected void onErrorExtra() {
    }

    /**
     * Casts the RecyclerView's parent to PtrClassicFrameLayout. The view is removed before it is
     * added so it is never attached twice. A view created here retries only through autoToRefresh;
     * one created by showNoDataView also calls forceToRefresh, and whichever call creates
     * mNoDataView first fixes this.
     */
    protected void setEmptyView(RecyclerView recyclerView) {
        PtrClassicFrameLayout ptrClassicFrameLayout = (PtrClassicFrameLayout) recyclerView.getParent();
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }
            if (null != ptrClassicFrameLayout && ptrClassicFrameLayout instanceof ViewGroup) {
                ptrClassicFrameLayout.removeView(mNoDataView);
                ptrClassicFrameLayout.addChildView(mNoDataView);
            }
        }
    }

    protected void setEmptyView2() {
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }
            if (mPullLayout != null) {
                // Clears every child of the pull layout, not only the RecyclerView, before adding
                // the no-data view.
                mPullLayout.removeAllViews();
                mPullLayout.addChildView(mNoDataView);
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                } else if (mPullLayout.isLoadingMore()) {
                    mPullLayout.setLoadMoreEnable(true);
                }
            }
        }
    }

    protected void setEmptyView() {
        // Attaches the no-data view only while isFirst is true, but always ends any refresh and
        // then calls the onRequestErrorExtra hook.
        if (mRecyclerView != null && isFirst && mPullLayout != null) {
            setEmptyView(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                // A load-more that ended in the empty state re-enables load-more so the user can
                // try again.
                mPullLayout.setLoadMoreEnable(true);
            }
        }
        onRequestErrorExtra();
    }

    protected void onRequestErrorExtra() {
    }

    protected void showNoDataView(NoDataView.NoDataType type) {
        showNoDataView(type, getNoDataTv());
    }

    /**
     * Configures the view but does not attach it; callers follow with setEmptyView. The custom
     * icon and the message apply only to TYPE_NO_DATA, so the text that resolveResultData passes
     * with TYPE_LOAD_ABNORMAL is not set here.
     */
    protected void showNoDataView(NoDataView.NoDataType type, String message) {
        if (mPullLayout != null) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                        // The retry button starts the delayed auto-refresh and then calls the
                        // forceToRefresh hook.
                        forceToRefresh();
                    }

                });
            }
            mNoDataView.setNoDataType(type);
            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.setNoDataIcon(getNoDataIv());
            }
            if (!TextUtils.isEmpty(message) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getNoDataTv().setText(message);
            }
        }
    }

    /**
     * Hook for subclasses; it is empty here.
     */
    protected void forceToRefresh() {
    }
}
