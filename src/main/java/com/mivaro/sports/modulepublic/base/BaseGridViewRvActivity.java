/*
 * Base screen that shows a two-column RecyclerView grid inside a pull-to-refresh layout, with
 * pull-down refresh, paged pull-up loading and a NoDataView empty state. Pull gestures call
 * onPullDownToRefresh or onPullUpToRefresh, a subclass fetches through taskData, and the response
 * list goes to requestBackOperate, which passes it to dealPullDown or dealPullUp according to the
 * layout's refreshing or loading-more state. Failures arrive through onRequestError,
 * resolveResultData or taskData's no-network branch; they end the pull state and then show either
 * the empty view or a toast. mNoDataView is shared by these paths: it is built lazily, put into
 * mPullLayout as the empty view, and removed and nulled once data returns.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v7.widget.GridLayoutManager;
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
 * Description: <采用RecyclerView.GridLayoutManager实现表格下拉刷新上拉加载的基Activity><br>
 */
public abstract class BaseGridViewRvActivity<T> extends BaseNmActivity implements OnRefreshListener {
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    protected NoDataView mNoDataView;
    protected IParams mParams;
    /**
     * When true, requestBackOperate treats the next response as a pull-down even though the layout
     * is not refreshing; it is reset after that one dealPullDown.
     */
    protected boolean forceRefresh = false;

    protected BaseRvAdapter<T> mDataAdapter;
    protected GridLayoutManager mLayoutManager;
    protected HeaderAndFooterWrapper mWrapper;
    protected RecyclerAdapterWithHF mAdapter;
    /**
     * setEmptyView only attaches the empty view while this is true, and this class never changes
     * it.
     */
    protected boolean isFirst = true;
    /**
     * Gates autoToRefresh, so clearing it makes the retry button and any automatic start do
     * nothing.
     */
    protected boolean authToRefresh = true;
    protected boolean mWhenDataEmptyShowView = true;
    protected boolean mNeedLoadMore = true;  //是否需要加载更多
    protected List<T> mData = new ArrayList<>();
    protected RefreshHeader mRefreshHeader;
    /**
     * Page length used to decide whether another page exists: a response shorter than this ends
     * paging.
     */
    protected int PAGE_SIZE = 10;


    /*
     * 处理Rv类型
     */
    private void configRv() {
        mLayoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mDataAdapter is wrapped first by the header/footer wrapper and then by the pull layout's
        // adapter; the dealing methods notify the outermost mAdapter, which is the one set on the
        // RecyclerView.
        mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 自动开始加载
     */
    protected void autoToRefresh() {
        if (mPullLayout != null && authToRefresh) {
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

        // 上拉加载
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });

        mRefreshHeader = new RefreshHeader(this);
        // The header is added as the view and also registered as a UI handler, so it receives the
        // layout's pull-progress callbacks.
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);

        mPullLayout.setFooterView(new RefreshFooter());
        // Load-more starts disabled so no footer shows before the first page; dealPullDown turns
        // it on after non-empty data when mNeedLoadMore is set.
        try {
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the refresh animation, replaces the adapter contents, then either shows the no-data
     * view for an empty list or restores the list and sets paging. With PAGE_SIZE 10, a first page
     * of 7 leaves 7 items in the adapter, so load-more is switched off; a page of 10 ends with
     * loadMoreComplete(true), so pulling up fetches more.
     */
    protected void dealPullDown(List<T> pullData) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mDataAdapter.clear();
        mDataAdapter.addAll(pullData);
        if (CommUtil.isEmpty(pullData) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            if (mNoDataView != null) {
                // Puts the list back in place of the empty view; nulling the field makes the next
                // empty state build a fresh NoDataView.
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addChildView(mRecyclerView);
                mNoDataView = null;
            }
            if (mNeedLoadMore) {
                mPullLayout.setLoadMoreEnable(true);
            }
            if (mPullLayout.isLoadMoreEnable()) {
                if (pullData.size() < PAGE_SIZE) {
                    if (mDataAdapter == null || mDataAdapter.getDatas().size() <= PAGE_SIZE){//数据不足一页则不显示加载更多
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }else {
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a pull-up page to the items already shown. With PAGE_SIZE 10, 10 items shown and a
     * page of 3 arriving, the total is 13, so load-more stays enabled but completes with no more
     * data; with 8 shown and a page of 2, the total of 10 fits one page and load-more is switched
     * off.
     */
    protected void dealPullUp(List<T> pullData) {
        if (pullData != null) {
            mDataAdapter.addAll(pullData);
            if (!CommUtil.isEmpty(pullData)) {
                mAdapter.notifyDataSetChanged();
            }
            if (mPullLayout != null) {
                if (pullData.size() < PAGE_SIZE) {
                    if (mDataAdapter == null || mDataAdapter.getDatas().size() <= PAGE_SIZE){//数据不足一页则不显示加载更多
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    }else {
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    mPullLayout.loadMoreComplete(true);
                }
            }
        } else {
            // A null page ends loading with no more data and keeps the items already shown.
            if (mPullLayout != null) {
                mPullLayout.loadMoreComplete(false);
            }
        }
    }


    /**
     * -1 means no custom icon, so showNoDataView keeps NoDataView's own icon unless a subclass
     * returns a resource id.
     */
    protected int getNoDataIv() {
        return -1;
    }

    /**
     * An empty string leaves NoDataView's default text in place.
     */
    protected String getNoDataTv() {
        return "";
    }

    /**
     * Hook run by the retry button of a NoDataView built in showNoDataView, right after
     * autoToRefresh.
     */
    protected void forceToRefresh() {
    }


    /**
     * Replaces the shown items without touching refresh or load-more state; a null list leaves the
     * grid as it is.
     */
    protected void handleData(List<T> data) {
        if (data != null) {
            mDataAdapter.clear();
            mDataAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            return;
        }
    }


    /**
     * BaseNmActivity.onCreate calls this after setContentView and initPre, so mRecyclerView and
     * mPullLayout must be assigned by then or their setup is skipped, and mDataAdapter must exist
     * before configRv wraps it.
     */
    @Override
    protected void initExtra() {
        if (null != mRecyclerView) {
            configRv();
        }

        if (null != mPullLayout) {
            configPl();
        }
        mWhenDataEmptyShowView = true;
    }


    /**
     * Shows the full empty state only when nothing is loaded; with items on screen it keeps them
     * and shows a toast for network or load failures, and other types show nothing.
     */
    protected void loadNoneView(NoDataView.NoDataType type) {
        if (mDataAdapter == null || mDataAdapter.getDatas().size() <= 0) {
            if (AndroidLifecycleUtils.canLoadImage(this)) {
                showNoDataView(type);
                setEmptyView();
            }
        } else {
            if (type == NoDataView.NoDataType.TYPE_NET_ERROR) {
                ToastUtil.displayToast(getString(R.string.circle_network_error));
            } else if (type == NoDataView.NoDataType.TYPE_LOAD_FAIL) {
                ToastUtil.displayToast(getString(R.string.circle_load_error));
            }
        }
    }

    /**
     * 子类请求异常时可扩展
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout != null) {
            // A failed refresh ends the animation and shows the load-failure state; a failed
            // load-more shows a toast and, half a second later, ends loading with more data
            // remaining so the user can pull up again.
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
            } else {
                AndroidLifecycleUtils.canLoadImage(this);
            }
        }
    }

    /**
     * 获取失败时扩展
     */
    protected void onErrorExtra() {
    }

    /**
     * 获取数据失败后添加emptyview，用于子类重写
     */
    protected void onRequestErrorExtra() {
    }

    /**
     * The two checks are independent; if the layout is neither refreshing nor loading more and
     * forceRefresh is false, the data is dropped.
     */
    protected void requestBackOperate(List<T> data) {
        // 下拉
        if (mPullLayout.isRefreshing() || forceRefresh) {
            dealPullDown(data);
            forceRefresh = false;
        }
        // 上拉
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    /**
     * Only a BaseResult with a non-null retCode other than "0" switches to the system-abnormal
     * view; any other result is left to the subclass.
     */
    @Override
    public void resolveResultData(IResult result) {
        // 返回码不为"0"时显示系统异常视图
        if ((result instanceof BaseResult) && ((BaseResult) result).retCode != null && !((BaseResult) result).retCode.equals("0")) {
            showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL, getString(R.string.circle_system_abnormal));
            setEmptyView();
        }
    }

    /**
     * Attaches the empty view, then ends a running refresh or re-enables load-more, and finally
     * calls onRequestErrorExtra for subclass additions.
     */
    protected void setEmptyView() {
        if ((mRecyclerView != null) && isFirst && mPullLayout != null) {
            setEmptyView(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.setLoadMoreEnable(true);
            }
        }
        onRequestErrorExtra();
    }


    /**
     * 针对RecyclerView的emptyview的添加
     *
     * @param recyclerview
     */
    protected void setEmptyView(RecyclerView recyclerview) {
        PtrClassicFrameLayout emptyViewParent = ((PtrClassicFrameLayout) recyclerview.getParent());
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        autoToRefresh();
                    }
                });
            }
            if (emptyViewParent != null && emptyViewParent instanceof ViewGroup) {
                // Removing first keeps the same NoDataView from being added twice when the empty
                // state repeats.
                emptyViewParent.removeView(mNoDataView);
                emptyViewParent.addChildView(mNoDataView);
            }
        }
    }

    /**
     * 清空下拉布局并添加emptyview
     */
    protected void setEmptyView2() {
        // Unlike setEmptyView, this clears every child of the pull layout, including the list, so
        // only the NoDataView remains.
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(this);
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        autoToRefresh();
                    }
                });
            }

            if (null != mPullLayout) {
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

    protected void showNoDataView(NoDataView.NoDataType type) {
        showNoDataView(type, getNoDataTv());
    }

    /**
     * Creates or reuses mNoDataView and sets its type; it does not attach the view, which
     * setEmptyView does. The custom icon and text apply only to TYPE_NO_DATA, so error types keep
     * NoDataView's own content.
     */
    protected void showNoDataView(NoDataView.NoDataType type, String noDataText) {
        if (mPullLayout == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(this);
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    autoToRefresh();
                    forceToRefresh();
                }
            });
        }
        mNoDataView.setNoDataType(type);
        if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
            mNoDataView.setNoDataIcon(getNoDataIv());
        }
        if (!TextUtils.isEmpty(noDataText) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
            mNoDataView.getNoDataTv().setText(noDataText);
        }
    }


    /**
     * 创建任务并开始
     *
     * @param params
     * @param showProgress
     */
    protected void taskData(IParams params, boolean showProgress){
        // showProgress picks taskDataParams over taskDataParam; with no network the request is skipped
        // and the current pull state is ended instead.
        if (NetworkUtils.isNetAvailable(this)) {
            if (!showProgress) {
                taskDataParam(params);
            } else {
                taskDataParams(params);
            }
        } else {
            // A refresh falls back to loadNoneView's network-error view or toast, and a load-more
            // ends one second later with more data remaining.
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
            // Runs on every no-network path, even when there is no pull layout.
            onErrorExtra();
        }
    }


}
