/*
 * Hosts a paged list: a RecyclerView inside a pull-to-refresh layout, with a placeholder view
 * swapped in when a request returns nothing, fails or finds no network. configRv and configPl wire
 * the subclass adapter and route pull-down and load-more gestures to overridable callbacks, so
 * mPullLayout, mRecyclerView and mDataAdapter must already be set when initExtra runs. Subclasses
 * request data through taskData or taskDataWithOutRefreshing and pass results to
 * requestBackOperate, which picks replace or append by the layout's current state. Errors go
 * through onRequestError, which chooses between a toast and a placeholder. onCreateView also
 * rescales display density so the screen width equals 360dp before the layout is inflated.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
 * 基于RecyclerView的基类Fragment
 */
public abstract class BaseRvFragment<T> extends BaseFragment implements OnRefreshListener {

    /**
     * Pull-to-refresh container that holds the RecyclerView and, when shown, the placeholder; its
     * refreshing or loading-more state decides how results and errors are handled.
     */
    protected PtrClassicFrameLayout mPullLayout;
    /**
     * Must be non-null before initExtra, because configRv sets its layout manager and adapter.
     */
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Subclass data adapter, wrapped twice in configRv; the size of its getDatas list decides
     * whether an error only toasts or replaces the list with a placeholder.
     */
    protected BaseRvAdapter<T> mDataAdapter;
    /**
     * Outermost adapter, the one actually set on the RecyclerView, so every notifyDataSetChanged
     * in this class goes through it.
     */
    protected RecyclerAdapterWithHF mAdapter;
    protected List<T> mData = new ArrayList<>();
    protected IParams mParams;
    /**
     * Gates autoToRefresh; when false, retry buttons that call autoToRefresh do nothing.
     */
    protected boolean authToRefresh = true;
    /**
     * Current placeholder; null means none is built, and it is reset to null after removal so the
     * next show builds a fresh one.
     */
    protected NoDataView mNoDataView;
    /**
     * Each response's size is compared with this to decide whether a next page exists, e.g. 7
     * items against 10 means the last page.
     */
    protected int PAGE_SIZE = 10;//每页请求大小
    //数据为空显示空页面
    protected boolean mWhenDataEmptyShowView = true;
    //刷新数据，按下拉刷新处理返回结果
    protected boolean refreshData = false;
    /**
     * Used both as the header view and as a UI handler, so it follows the pull progress.
     */
    private RefreshHeader mRefreshHeader;
    /**
     * Sits between mDataAdapter and mAdapter; kept as a field so subclasses can add headers or
     * footers.
     */
    protected HeaderAndFooterWrapper mWrapper;

    @Override
    protected void initExtra() {
        // The RecyclerView is configured before the pull layout.
        configRv();
        configPl();
        mWhenDataEmptyShowView = true;
    }

    private void configPl() {

        // A pull-down starts onPullDownToRefresh, which subclasses override to issue the request.
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });
        // Reaching the footer starts onPullUpToRefresh for the next page.
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });

        mRefreshHeader = new RefreshHeader(getActivity());
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);
        mPullLayout.setFooterView(new RefreshFooter());
        // Load more starts disabled; dealPullDown enables it after a refresh that returns data.
        mPullLayout.setLoadMoreEnable(false);
    }

    /**
     * Adapter chain is mDataAdapter, then HeaderAndFooterWrapper, then RecyclerAdapterWithHF;
     * mDataAdapter must exist before this runs.
     */
    private void configRv() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }



    /**
     * rv的移动
     *
     * @param n
     * @param recyclerView
     */
    protected void moveToPosition(int n, RecyclerView recyclerView) {
        // The cast assumes a LinearLayoutManager, as set in configRv.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Targets above or below the visible range use scrollToPosition. For a visible target,
        // scrolling by the child's top brings it to the top edge; e.g. first=5, last=12, n=8
        // scrolls by the top of child 3.
        if (n > firstItem) {
            if (n > lastItem) {
                recyclerView.scrollToPosition(n);
            } else {
                int top = recyclerView.getChildAt(n - firstItem).getTop();
                recyclerView.scrollBy(0, top);
            }
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * 处理返回结果，retCode非0时显示异常页面
     */
    @Override
    public void resolveResultData(IResult iResult) {
        // Only BaseResult is checked. A null retCode or "0" changes nothing, while any other code
        // shows the abnormal placeholder and ends the active refresh or load-more.
        if (iResult instanceof BaseResult) {
            if (null != ((BaseResult) iResult).retCode && !((BaseResult) iResult).retCode.equals("0")) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                setEmptyView();
            }
        }
    }

    /**
     * 之前有缓存的判定
     */
    protected boolean dealCache() {
        // Subclasses return true when cached content is on screen, so a failed refresh only toasts
        // instead of showing a placeholder.
        return false;
    }

    /**
     * 下拉刷新回调，由子类实现请求
     *
     * @param layout
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout layout) {
        //请求接口的逻辑
    }

    /**
     * Triggered by the load-more listener set in configPl.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout layout) {
        //请求接口的逻辑
    }

    /**
     * 请求成功，刷新的处理
     *
     * @param data
     */
    protected void dealPullDown(List<T> data) {
        if (mPullLayout != null) {
            // Ending the refresh first means setEmptyView later finds no refresh in progress.
            mPullLayout.refreshComplete();
        }
        // Clear and then addAll replace the list instead of appending.
        mDataAdapter.clear();
        mDataAdapter.addAll(data);
        // Empty data with mWhenDataEmptyShowView true keeps load more in its current state. The
        // placeholder only shows while the fragment is visible.
        if (CommUtil.isEmpty(data) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (isVisible()) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            // Data arrived, or placeholders are off, so any placeholder is removed and the
            // RecyclerView is re-attached to become visible again.
            if (mNoDataView != null) {
                //重置
                mPullLayout.removeView(mNoDataView);
                addSecurityRecyclerView();
                mNoDataView = null;
            }
            mPullLayout.setLoadMoreEnable(true);
            if (mPullLayout.isLoadMoreEnable()) {
                // With PAGE_SIZE 10, a page of 6 with at most 10 items in total disables load
                // more; a full page of 10 keeps the footer active through loadMoreComplete(true).
                if (data.size() < PAGE_SIZE) {
                    //当前页返回的数据大小小于PAGE_SIZE，说明已经没有下一页了，直接禁止加载更多
                    if (mDataAdapter == null || mDataAdapter.getDatas().size() <= PAGE_SIZE) {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    //还有下一页，可继续加载更多
                    mPullLayout.loadMoreComplete(true);
                }
            }
            // Refreshes the list only after the load-more state is settled.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 触发刷新操作
     */
    protected void autoToRefresh() {
        // The refresh starts after a 1000 ms delay, posted on mPullLayout so it runs on the UI
        // thread.
        if (authToRefresh) {
            if (mPullLayout != null) {
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.autoRefresh(true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * 上拉加载中，返回数据成功时处理
     *
     * @param data
     */
    protected void dealPullUp(List<T> data) {
        //处理数据为空或者null时，只需要禁止上拉操作
        if (data != null) {
            // Appends the page; an empty page is appended without a notify.
            mDataAdapter.addAll(data);
            if (!CommUtil.isEmpty(data)) {
                mAdapter.notifyDataSetChanged();
            }

            if (mPullLayout != null) {
                // Uses the same page rule as dealPullDown. For example, 4 new items with 24 in
                // total keep load more enabled but report no more, while a total of 10 or less
                // disables load more outright.
                if (data.size() < PAGE_SIZE) {
                    //当前页返回的数据大小小于PAGE_SIZE，说明已经没有下一页了，直接禁止加载更多
                    if (mDataAdapter == null || mDataAdapter.getDatas().size() <= PAGE_SIZE) {
                        mPullLayout.setLoadMoreEnable(false);
                        mPullLayout.loadMoreComplete(false);
                    } else {
                        mPullLayout.loadMoreComplete(false);
                    }
                } else {
                    //还有下一页，可继续加载更多
                    mPullLayout.loadMoreComplete(true);
                }
            }
        } else {
            if (mPullLayout != null) {
                // A null page only stops the footer and reports no more data.
                mPullLayout.loadMoreComplete(false);
            }
        }
    }

    /**
     * 请求结束后的统一业务操作：刷新，上拉加载更多的逻辑处理
     *
     * @param data
     */

    protected void requestBackOperate(List<T> data) {
        // refreshData lets a request that did not come from a pull be handled as a refresh; this
        // method does not reset it.
        if (mPullLayout.isRefreshing() || refreshData) {
            dealPullDown(data);
        }
        // This is checked separately, so an appended page is routed by the layout's loading-more
        // state.
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout != null) {
            // On a failed refresh, existing content or cache only shows a toast (when the activity
            // can load) and the list stays. Otherwise a visible fragment shows the load-fail
            // placeholder.
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                //对之前有缓存的判定，如果有缓存，需要toast请求网络失败
                if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                    if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
                        ToastUtil.displayToast(R.string.circle_load_error);
                    }
                    return;
                } else {
                    if (isVisible()) {
                        showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                        setEmptyView();
                    }
                }
            } else if (mPullLayout.isLoadingMore()) {
                // On a failed load-more, the footer is reset after 500 ms with more-data true so
                // the user can try again.
                ToastUtil.displayToast(R.string.circle_load_error);
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
                    isVisible();
                }
            }
        }
    }

    /**
     * rv容器替换成安全的view，保证空数据和加载失败时view能自适应，实时将rv添加到安全的控件上
     */
    public void addSecurityRecyclerView() {
        // A view can have only one parent, so the RecyclerView is detached before being added back
        // to mPullLayout.
        if (mRecyclerView.getParent() != null) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
        mPullLayout.addChildView(mRecyclerView);
    }

    /**
     * 显示空页面，并结束刷新或加载更多状态
     */
    protected void setEmptyView() {
        // Attaches the placeholder, then ends whichever state is active; loadMoreComplete(true)
        // leaves load more available.
        if (mRecyclerView != null) {
            setEmptyView(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }

    protected void setEmptyView(RecyclerView recyclerView) {
        // The cast assumes the RecyclerView sits directly in a PtrClassicFrameLayout; with no
        // parent, nothing is attached.
        PtrClassicFrameLayout plParent = (PtrClassicFrameLayout) recyclerView.getParent();
        if (this.isVisible()) {
            // A placeholder built here has no type or background, and its button only calls
            // autoToRefresh, so it stays until a refresh with data removes it.
            if (this.mNoDataView == null) {
                this.mNoDataView = new NoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }
            if (plParent != null) {
                //这个是为了防止之前重复调用setEmptyViews，导致同时挂在两个地方
                plParent.removeView(mNoDataView);
                PtrClassicFrameLayout plNoDataViewParent = (PtrClassicFrameLayout) mNoDataView.getParent();
                if (plNoDataViewParent != null) {
                    plNoDataViewParent.removeView(mNoDataView);
                }
                plParent.addChildView(mNoDataView);
            }
        }
    }

    /**
     * Only configures the placeholder; setEmptyView attaches it, so callers pair the two.
     */
    protected void showNoDataView(NoDataView.NoDataType type) {
        // The placeholder is built only when none exists; its type and text follow each call.
        if (mNoDataView == null && getActivity() != null) {
            mNoDataView = new NoDataView(getActivity());
            // Retry removes the placeholder, restores the RecyclerView and clears the field before
            // refreshing, so the refresh shows over the list.
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNoDataView != null) {
                        mPullLayout.removeView(mNoDataView);
                        addSecurityRecyclerView();
                        mNoDataView = null;
                    }
                    autoToRefresh();
                }
            });
            // 0 means no custom background.
            if (setBackgroundRes() != 0) {
                mNoDataView.setBackground(setBackgroundRes());
            }
        }
        if (mNoDataView != null) {
            mNoDataView.setNoDataType(type);
            // Custom text and icon apply only to TYPE_NO_DATA; empty text or -1 keep the
            // NoDataView defaults, as do other types.
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }
            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.setNoDataIcon(getNoDataIv());
            }
        }
    }

    /**
     * Unlike showNoDataView, type and text are set only when the view is created, so an existing
     * placeholder keeps its old type. Retry calls getFirstFreshData.
     */
    protected void showNoDataView2(NoDataView.NoDataType type) {
        if (mNoDataView == null && getActivity() != null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNoDataView != null) {
                        mPullLayout.removeView(mNoDataView);
                        addSecurityRecyclerView();
                        mNoDataView = null;
                    }
                    getFirstFreshData();
                }
            });
            if (setBackgroundRes() != 0) {
                mNoDataView.setBackground(setBackgroundRes());
            }
            mNoDataView.setNoDataType(type);
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }
            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                mNoDataView.setNoDataIcon(getNoDataIv());
            }
        }
    }

    /**
     * Retry hook for the placeholders built by showNoDataView2 and setEmptyView2; the default does
     * nothing.
     */
    protected void getFirstFreshData() {

    }

    /**
     * Returns null whenever no placeholder exists.
     */
    public Button getNoDataBtn() {
        if (mNoDataView == null) {
            return null;
        }
        if (mNoDataView.getRefrushBtn() != null) {
            return mNoDataView.getRefrushBtn();
        }
        return null;
    }

    /**
     * Empty result keeps the default no-data text.
     */
    protected String getNoDataTv() {
        return "";
    }

    /**
     * -1 keeps the default no-data icon.
     */
    protected int getNoDataIv() {
        return -1;
    }


    /**
     * 0 keeps the default placeholder background.
     */
    protected int setBackgroundRes() {
        return 0;
    }

    /**
     * 数据请求，无网络时不发请求并结束刷新或加载更多状态
     */
    protected void taskData(IParams params, boolean showProgress) {
        //1.只在页面可加载时检查网络状态
        if (AndroidLifecycleUtils.canLoadImage(getActivity()) && !NetworkUtils.isNetAvailable(getActivity())) {
            //2.如果当前没有网络，就不需要请求网络了，显示网络错误的toast
            refreshData = false;
            // With no network, a refresh ends at once. Existing content gets a toast; otherwise a
            // visible fragment shows the network-error placeholder after one second.
            if (mPullLayout != null) {
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                        ToastUtil.displayToast(R.string.circle_network_error);
                        return;
                    } else {
                        if (isVisible()) {
                            mPullLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                                    setEmptyView();
                                }
                            }, 1000);
                        }
                    }
                } else if (mPullLayout.isLoadingMore()) {
                    ToastUtil.displayToast(R.string.circle_network_error);
                    // A pending load-more is released after one second with more-data true so it
                    // can be retried.
                    mPullLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullLayout.loadMoreComplete(true);
                        }
                    }, 1000);
                }
            }

            // Returns so that no request is sent while offline.
            return;
        }

        //3.请求网络
        if (!showProgress) {
            // showProgress false goes to taskDataParam, true to taskDataParams.
            taskDataParam(params);
        } else {
            taskDataParams(params);
        }
    }

    /**
     * 第一次加载数据时，加载网络出现异常，不需要进来就开始刷新
     */
    protected void taskDataWithOutRefreshing(IParams params, boolean showProgress) {
        //1.只在页面可加载时检查网络状态
        if (AndroidLifecycleUtils.canLoadImage(getActivity()) && !NetworkUtils.isNetAvailable(getActivity())) {
            //2.如果当前没有网络，就不需要请求网络了，显示网络错误页面

            if (mPullLayout != null) {
                // After one second, any existing placeholder is removed first, because
                // showNoDataView2 sets the type only on a new view; this makes sure the
                // network-error type appears.
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNoDataView != null) {
                            mPullLayout.removeView(mNoDataView);
                            addSecurityRecyclerView();
                            mNoDataView = null;
                        }
                        showNoDataView2(NoDataView.NoDataType.TYPE_NET_ERROR);
                        setEmptyView2();
                    }
                }, 1000);
            }
            // Runs at once, before the delayed placeholder appears.
            onErrorExtra();

            return;
        }

        //3.请求网络
        if (!showProgress) {
            taskDataParam(params);
        } else {
            taskDataParams(params);
        }
    }

    /**
     * 数据请求异常的后续操作，供子类扩展
     */
    protected void onErrorExtra() {
    }

    /**
     * 显示空页面，并结束刷新或加载更多状态
     */
    protected void setEmptyView2() {
        // Same flow as setEmptyView, but the placeholder built by setEmptyView2 retries through
        // getFirstFreshData.
        if (mRecyclerView != null) {
            setEmptyView2(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }

    protected void setEmptyView2(RecyclerView recyclerView) {
        PtrClassicFrameLayout plParent = (PtrClassicFrameLayout) recyclerView.getParent();
        if (this.isVisible()) {
            if (this.mNoDataView == null) {
                this.mNoDataView = new NoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFirstFreshData();
                    }
                });
            }
            if (plParent != null) {
                //这个是为了防止之前重复调用setEmptyViews，导致同时挂在两个地方
                plParent.removeView(mNoDataView);
                PtrClassicFrameLayout plNoDataViewParent = (PtrClassicFrameLayout) mNoDataView.getParent();
                if (plNoDataViewParent != null) {
                    plNoDataViewParent.removeView(mNoDataView);
                }
                plParent.addChildView(mNoDataView);
            }
        }
    }


    /**
     * Unscaled system values, captured once per process; 0 means not captured yet.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    /**
     * Makes the screen width 360dp. For example, 1080 px gives density 3.0 and densityDpi 480, and
     * a font ratio of 1.15 gives scaledDensity 3.45. Both application and activity metrics are
     * overwritten.
     */
    public static void setCustomDensity(Context context, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // The first call captures the originals and registers the config callback only once.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Updates the stored scaled density after a font-size change; the new ratio
                    // applies on the next setCustomDensity call.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        //字体大小发生变化是，重新获取scaleDensity，保证字体大小的变化生效
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // widthPixels follows the current orientation, so landscape yields a larger density.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        final float targetScaleDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // DENSITY_DEFAULT is 160; the product is truncated to an int.
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
    /**
     * Density is adjusted before inflating so layout dimensions use the rescaled values; this
     * requires an attached activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 按屏幕宽度360dp调整density
        setCustomDensity(getActivity(), getActivity().getApplication());

        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);

        return view;
    }
}
