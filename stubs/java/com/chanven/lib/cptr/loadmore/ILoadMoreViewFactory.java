// Stand-in for the unserved pull-to-refresh library com.chanven.lib:cptr: makes the load-more footer that PtrFrameLayout shows under a list.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {

        /**
         * Adds the footer through footViewAdder; a click on the footer should call
         * onClickLoadMoreListener, which starts loading the next page.
         */
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showNomore();

        void setFooterVisibility(boolean isVisible);
    }

    interface FootViewAdder {

        View addFootView(View view);

        View addFootView(int layoutId);
    }
}
