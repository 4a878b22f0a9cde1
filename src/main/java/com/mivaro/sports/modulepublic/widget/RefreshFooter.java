/*
 * Supplies the load-more footer for the pull-to-refresh list. The factory builds a fresh view
 * object on each call, and init adds its layout as a footer. Three states swap the footer text and
 * show the spinner only while loading.
 */
package com.mivaro.sports.modulepublic.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.mivaro.sports.modulepublic.R;

/**
 * 上拉加载更多的底部：点击加载、加载中、没有更多
 */
public class RefreshFooter implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        // A new instance each time, so footers of different lists do not share views.
        return new LoadMoreView();
    }

    private static class LoadMoreView implements ILoadMoreView {
        private View mFooterView;
        private TextView mFooterTv;
        private ProgressBar mProgressBar;

        @Override
        public void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener) {
            mFooterView = footViewAdder.addFootView(R.layout.module_refresh_footer);
            mFooterTv = (TextView) mFooterView.findViewById(R.id.refresh_footer_tv);
            mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.refresh_footer_progress);
            // The whole footer row triggers the load-more click, not only its text.
            mFooterView.setOnClickListener(onClickLoadMoreListener);
            showNormal();
        }

        @Override
        public void showNormal() {
            mProgressBar.setVisibility(View.GONE);
            mFooterTv.setText(R.string.module_load_more);
        }

        @Override
        public void showLoading() {
            mProgressBar.setVisibility(View.VISIBLE);
            mFooterTv.setText(R.string.module_loading);
        }

        @Override
        public void showNomore() {
            mProgressBar.setVisibility(View.GONE);
            mFooterTv.setText(R.string.module_no_more);
        }

        @Override
        public void setFooterVisibility(boolean isVisible) {
            // GONE rather than INVISIBLE, so a hidden footer takes no space.
            mFooterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
