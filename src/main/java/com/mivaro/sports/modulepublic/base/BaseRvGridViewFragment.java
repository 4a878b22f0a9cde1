/*
 * Base fragment showing a paged list of T in a two-column RecyclerView inside a pull-to-refresh
 * layout, with pull-down refresh and pull-up load-more. initExtra builds the adapter chain and
 * wires the pull layout. Subclasses send requests through taskData or taskDataWithOutRefreshing
 * and pass each returned list to requestBackOperate, which hands it to dealPullDown or dealPullUp
 * depending on the pull layout's state. Request errors, a non-"0" retCode and an empty first page
 * replace the list with a NoDataView whose button starts a new load. mNoDataView is built lazily,
 * reused while it exists, and set to null each time the RecyclerView is put back.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 1、默认为下拉刷新<br/>
 * 2、注意修改PAGE_SIZE的值
 *
 */
public abstract class BaseRvGridViewFragment<T> extends BaseFragment implements OnRefreshListener {

    /**
     * When false, autoToRefresh does nothing, so a retry button that relies on it starts no
     * reload.
     */
    protected boolean authToRefresh = true;// 是否自动下拉
    /**
     * An empty first page shows the no-data view only while this is true; initExtra resets it to
     * true.
     */
    protected boolean mWhenDataEmptyShowView = true;// 数据为空显示布局
    /**
     * Lets requestBackOperate treat a response as a pull-down result even when the layout is not
     * refreshing; taskData clears it when the request is not sent.
     */
    protected boolean refreshData = false;//网络错误的时候判断有没有下拉刷新数据判断标注

    /**
     * 缓存处理 true为已处理并且不需要其他处理 false为未处理
     */
    protected boolean dealCache() {
        // Default means no cache, so the error paths keep the screen only when the adapter already
        // holds items.
        return false;
    }

    /**
     * Owns the item list that dealPullDown and dealPullUp edit; it must be assigned before
     * initExtra, because configRv wraps it.
     */
    protected BaseRvAdapter<T> mDataAdapter;
    /**
     * Outermost adapter, set on the RecyclerView; notifyDataSetChanged is called on this one after
     * list edits.
     */
    protected RecyclerAdapterWithHF mAdapter;
    protected HeaderAndFooterWrapper mWrapper;

    protected GridLayoutManager mGridLayoutManager;

    protected List<T> mData = new ArrayList<>();
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    private RefreshHeader mRefreshHeader;
    protected NoDataView mNoDataView;

    /**
     * Expected page size: a returned page shorter than this counts as the last one, so subclasses
     * should match it to their request.
     */
    protected int PAGE_SIZE = 10;
    /**
     * 请求参数
     */
    protected IParams mParams;

    /**
     * Sends the pull layout's refresh and load-more callbacks to the OnRefreshListener methods and
     * installs header and footer. Load-more starts off and is turned on only by a non-empty
     * refresh in dealPullDown.
     */
    private void configPl() {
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
        mRefreshHeader = new RefreshHeader(getActivity());
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);
        mPullLayout.setFooterView(new RefreshFooter());
        mPullLayout.setLoadMoreEnable(false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout mLayout) {
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout mLayout) {
    }

    /**
     * Chain is mDataAdapter, wrapped by HeaderAndFooterWrapper, wrapped by RecyclerAdapterWithHF.
     */
    private void configRv() {
        // Fixed two-column grid.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mWrapper = new HeaderAndFooterWrapper<>(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A view can have only one parent and Android throws when adding one that already has a
     * parent, so it is detached before going back into the pull layout.
     */
    public void addSecurityRecyclerView() {
        if (mRecyclerView.getParent() != null) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
        mPullLayout.addChildView(mRecyclerView);
    }

    @Override
    protected void initExtra() {
        // In the lazy subclasses this runs after initData, which is expected to supply
        // mDataAdapter.
        configRv();
        configPl();
        mWhenDataEmptyShowView = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout == null) {
            return;
        }
        // During a refresh, cached or already-loaded items stay on screen with only a toast; with
        // nothing to show, the load-failure view replaces the list.
        if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
            if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
                    ToastUtil.displayToast(R.string.circle_load_error);
                }
                return;
            }
            if (isVisible()) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                setEmptyView();
            }
        } else if (mPullLayout.isLoadingMore()) {
            // A failed load-more ends after 500 ms with true, the value used elsewhere here when
            // another page may follow, so the user can pull up again.
            ToastUtil.displayToast(R.string.circle_load_error);
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.loadMoreComplete(true);
                }
            }, 500);
        } else {
            if (!AndroidLifecycleUtils.canLoadImage(getActivity())) {
                return;
            }
            if (!isVisible()) {
                return;
            }
        }
    }

    /**
     * 网络错误时的额外操作
     */
    protected void onErrorExtra() {

    }

    @Override
    public void resolveResultData(IResult result) {
        // Only a BaseResult with a non-null retCode other than "0" shows the abnormal-load view;
        // other results do nothing here.
        if (result instanceof BaseResult && ((BaseResult) result).retCode != null &&
                !((BaseResult) result).retCode.equals("0")) {     //retCode非0处理
            showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
            setEmptyView();
        }
    }

    /**
     * The two checks are independent, so both handlers run if the layout is both refreshing (or
     * refreshData is set) and loading more.
     */
    protected void requestBackOperate(List<T> mList) {
        if (mPullLayout.isRefreshing() || refreshData) {   //下拉刷新逻辑
            dealPullDown(mList);
        }

        if (mPullLayout.isLoadingMore()) {//上拉加载逻辑
            dealPullUp(mList);
        }
    }

    /**
     * 下拉刷新，子类如需特殊处理可重写此方法
     */
    protected void dealPullDown(List<T> mList) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        // A refresh replaces the whole list.
        mDataAdapter.clear();
        mDataAdapter.addAll(mList);
        // Empty page: the cleared list is redrawn and, if the fragment is visible, the no-data
        // view replaces it; load-more stays as it was.
        if (CommUtil.isEmpty(mList) && mWhenDataEmptyShowView) {
            mAdapter.notifyDataSetChanged();
            if (isVisible()) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            // Non-empty page: a leftover no-data view is removed and the RecyclerView is put back.
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                addSecurityRecyclerView();
                mNoDataView = null;
            }
            // Example with PAGE_SIZE 10: a full page of 10 gives loadMoreComplete(true); a page of
            // 4 leaves 4 items, not more than 10, so load-more is switched off.
            mPullLayout.setLoadMoreEnable(true);
            if (mPullLayout.isLoadMoreEnable()) {
                if (mList.size() < PAGE_SIZE) {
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

    /**
     * 上拉加载 子类需要特殊处理重写方法
     */
    protected void dealPullUp(List<T> mList) {
        // A null list only ends loading, with false.
        if (mList != null) {
            mDataAdapter.addAll(mList);
            if (!CommUtil.isEmpty(mList)) {
                mAdapter.notifyDataSetChanged();
            }
            if (mPullLayout != null) {
                // Same page rule as dealPullDown, but the total spans all pages: with PAGE_SIZE
                // 10, a third page of 3 leaves 23 items, so loadMoreComplete(false) is called and
                // load-more stays enabled; a total of 10 or less switches it off.
                if (mList.size() < PAGE_SIZE) {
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
            if (mPullLayout != null) {
                mPullLayout.loadMoreComplete(false);
            }
        }
    }

    /**
     * 传递参数时，无网络处理时需要
     * 默认是有error处理 需要展示空白布局的子类重写此方法
     */
    protected void getFirstFreshData() {

    }



    /**
     * Background for a newly built NoDataView; 0 keeps its default.
     */
    protected int setBackgroundRes(){
        return 0;
    }


    /**
     * Null until a no-data view exists.
     */
    public Button getNoDataBtn() {
        if (mNoDataView == null) {
            return null;
        } else if (mNoDataView.getRefrushBtn() != null) {
            return mNoDataView.getRefrushBtn();
        } else {
            return null;
        }
    }


    /**
     * Attaches the no-data view, then ends whichever pull action is running.
     */
    protected void setEmptyView() {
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

    /**
     * The RecyclerView's parent must be a PtrClassicFrameLayout or the cast throws; nothing
     * happens while the fragment is not visible. The no-data view is detached from any parent
     * before it is added, so repeated calls don't throw. A view built here retries with
     * autoToRefresh and does not put the RecyclerView back.
     */
    protected void setEmptyView(RecyclerView rv) {
        PtrClassicFrameLayout plParent = (PtrClassicFrameLayout) rv.getParent();
        if (isVisible()) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoToRefresh();
                    }
                });
            }
            if (plParent != null) {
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
     * Same steps as setEmptyView, but ends with the getFirstFreshData variant.
     */
    protected void setEmptyView2() {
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

    /**
     * Same as setEmptyView(RecyclerView), except that a no-data view built here retries with
     * getFirstFreshData.
     */
    protected void setEmptyView2(RecyclerView rv) {
        PtrClassicFrameLayout plParent = (PtrClassicFrameLayout) rv.getParent();
        if (isVisible()) {
            if (mNoDataView == null) {
                mNoDataView = new NoDataView(getActivity());
                mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFirstFreshData();
                    }
                });
            }
            if (plParent != null) {
                plParent.removeView(mNoDataView);
                PtrClassicFrameLayout plNoDataViewParent = (PtrClassicFrameLayout) mNoDataView.getParent();
                if (plNoDataViewParent != null) {
                    plNoDataViewParent.removeView(mNoDataView);
                }
                plParent.addChildView(mNoDataView);
            }
        }
    }

    protected void showNoDataView(NoDataView.NoDataType noDataType) {
        // The view is built only when none exists; type, text and icon follow each call.
        if (mNoDataView == null && getActivity() != null) {
            mNoDataView = new NoDataView(getActivity());
            // Retry puts the RecyclerView back and drops this view before refreshing, so the next
            // failure builds a new one.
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
            if (setBackgroundRes() != 0) {
                mNoDataView.setBackground(setBackgroundRes());
            }
        }
        if (mNoDataView != null) {
            mNoDataView.setNoDataType(noDataType);
            // Custom text and icon apply only to TYPE_NO_DATA; an empty string or -1 keeps the
            // defaults.
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType))
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType))
                mNoDataView.setNoDataIcon(getNoDataIv());
        }
    }

    /**
     * Unlike showNoDataView, retry calls getFirstFreshData, and type, text and icon are set only
     * when the view is newly built, so an existing view keeps its earlier type.
     */
    protected void showNoDataView2(NoDataView.NoDataType noDataType) {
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
            mNoDataView.setNoDataType(noDataType);
            if (!TextUtils.isEmpty(getNoDataTv()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType))
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            if (getNoDataIv() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType))
                mNoDataView.setNoDataIcon(getNoDataIv());
        }
    }

    protected String getNoDataTv() {
        return "";
    }

    protected int getNoDataIv() {
        return -1;
    }

    /**
     * After 150 ms the pull layout starts a refresh, which its handler turns into
     * onPullDownToRefresh.
     */
    protected void autoToRefresh() {
        if (authToRefresh && mPullLayout != null) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    /**
     * The request goes out, with taskDataParams when showProgress is true, otherwise
     * taskDataParam, if the network is available or canLoadImage returns false. Otherwise it
     * handles a network error as onRequestError handles a failed load: keep loaded items with a
     * toast, or show the net-error view after 500 ms.
     */
    protected void taskData(IParams params, boolean showProgress) {
        if (!AndroidLifecycleUtils.canLoadImage(getActivity()) || NetworkUtils.isNetAvailable(getActivity())) {
            if (!showProgress) {
                taskDataParam(params);
            } else {
                taskDataParams(params);
            }
        } else {
            refreshData = false;
            if (mPullLayout != null) {
                if (mPullLayout.isRefreshing()) {
                    mPullLayout.refreshComplete();
                    if (dealCache() || (mDataAdapter != null && mDataAdapter.getDatas().size() > 0)) {
                        ToastUtil.displayToast(R.string.circle_network_error);
                        return;
                    }
                    if (isVisible()) {
                        mPullLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                                setEmptyView();
                            }
                        }, 500);
                    }
                } else if (mPullLayout.isLoadingMore()) {
                    ToastUtil.displayToast(R.string.circle_network_error);
                    mPullLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
        }
    }

    protected void taskDataWithOutRefreshing(IParams params, boolean showProgress) {
        if (!AndroidLifecycleUtils.canLoadImage(getActivity()) || NetworkUtils.isNetAvailable(getActivity())) {
            if (!showProgress) {
                taskDataParam(params);
            } else {
                taskDataParams(params);
            }
        } else {
            if (mPullLayout != null) {
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The old view is dropped because showNoDataView2 sets the type only on a
                        // new view; without this, a view of another type would stay on screen.
                        if (mNoDataView != null) {
                            mPullLayout.removeView(mNoDataView);
                            addSecurityRecyclerView();
                            mNoDataView = null;
                        }
                        showNoDataView2(NoDataView.NoDataType.TYPE_NET_ERROR);
                        setEmptyView2();
                    }
                }, 500);
            }
            // Runs at once, not after the 500 ms delay.
            onErrorExtra();
        }
    }

    /**
     * Off-screen positions use scrollToPosition; a visible one is scrolled by its top offset so it
     * reaches the top. Example: visible 4 to 9 and n 6 scroll by the top of child index 2. The
     * cast holds because GridLayoutManager extends LinearLayoutManager.
     */
    protected void moveToPosition(int n, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //首先得到第一个和最后一个可见的位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //如果要滚动的位置在当前屏幕，计算出它离顶端的距离
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

}
