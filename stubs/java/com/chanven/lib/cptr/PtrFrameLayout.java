// Stand-in for the unserved pull-to-refresh library com.chanven.lib:cptr: a frame holding one content view, with pull-down refresh and load-more paging.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final int mTouchSlop;
    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private View mContent;
    private boolean mRefreshing;

    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreViewFactory mLoadMoreViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mHasMore = true;

    private float mDownY;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                startLoadMore();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view written inside the layout in xml is the content.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            watchContent(mContent);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        if (ptrUIHandler != null && !mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * The header sits above the content and is shown only while a refresh runs.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView.getParent() == this) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        attachHeader();
    }

    private void attachHeader() {
        if (mHeaderView != null && mHeaderView.getParent() == null) {
            mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
            addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /**
     * Makes child the content, in place of the current content (a list and its empty view take
     * turns this way).
     */
    public void addChildView(View child) {
        if (mContent != null && mContent != child && mContent.getParent() == this) {
            removeView(mContent);
        }
        if (child.getParent() != this) {
            addView(child, 0);
        }
        mContent = child;
        watchContent(child);
        // removeAllViews may have taken the header away as well.
        attachHeader();
    }

    private void watchContent(View content) {
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).removeOnScrollListener(mRecyclerScrollListener);
            ((RecyclerView) content).addOnScrollListener(mRecyclerScrollListener);
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(mListScrollListener);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While refreshing, the content moves down under the header.
        if (mRefreshing && mHeaderView != null && mHeaderView.getParent() == this
                && mContent != null && mContent.getParent() == this) {
            mContent.offsetTopAndBottom(mHeaderView.getMeasuredHeight());
        }
    }

    /**
     * Starts a refresh as if the user had pulled: the header shows and the handler's
     * onRefreshBegin runs. There is no animation, so atOnce makes no difference.
     */
    public void autoRefresh(boolean atOnce) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshPrepare(this);
            handler.onUIRefreshBegin(this);
        }
        requestLayout();
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * The header hides and the content jumps back at once; the library scrolls them back first and
     * only calls onUIReset once they are in place.
     */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
        for (PtrUIHandler handler : new ArrayList<>(mPtrUIHandlers)) {
            handler.onUIRefreshComplete(this);
            handler.onUIReset(this);
        }
        requestLayout();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    public void setFooterView(ILoadMoreViewFactory factory) {
        mLoadMoreViewFactory = factory;
    }

    /**
     * Turning load-more on or off also ends a running load-more; turning it on allows the next
     * page to be asked for again.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        mLoadingMore = false;
        if (loadMoreEnable) {
            mHasMore = true;
            makeLoadMoreView();
        }
        if (mLoadMoreView != null) {
            mLoadMoreView.setFooterVisibility(loadMoreEnable);
            if (loadMoreEnable) {
                mLoadMoreView.showNormal();
            }
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (mLoadMoreView != null && mLoadMoreEnable) {
            if (hasMore) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }

    /**
     * The footer goes under a RecyclerView whose adapter is a RecyclerAdapterWithHF; a click on it
     * asks for the next page.
     */
    private void makeLoadMoreView() {
        // A footer is made only for a RecyclerView whose adapter is a RecyclerAdapterWithHF, while
        // the library also adds footers to list and grid content; such content here gets no
        // footer, and load-more starts only from the scroll listener.
        if (mLoadMoreView != null || mLoadMoreViewFactory == null || !(mContent instanceof RecyclerView)) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) mContent;
        if (!(recyclerView.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        final RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
        mLoadMoreView = mLoadMoreViewFactory.madeLoadMoreView();
        mLoadMoreView.init(new ILoadMoreViewFactory.FootViewAdder() {
            @Override
            public View addFootView(View view) {
                adapter.addFooter(view);
                return view;
            }

            @Override
            public View addFootView(int layoutId) {
                return addFootView(LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private void startLoadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mRefreshing || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.showLoading();
        }
        mOnLoadMoreListener.loadMore();
    }

    private boolean canPull() {
        return isEnabled() && !mRefreshing && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves while the finger drags, unlike the library, where the header and
                // content follow the pull; only the distance at release decides whether a refresh
                // starts.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_UP:
                // A pull further than the header (or 60dp without one) starts a refresh.
                int distance = mHeaderView != null && mHeaderView.getMeasuredHeight() > 0
                        ? mHeaderView.getMeasuredHeight()
                        : (int) (60 * getResources().getDisplayMetrics().density);
                if (ev.getY() - mDownY > distance && canPull()) {
                    autoRefresh(true);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
