/*
 * Two callbacks, one per gesture, each given the PtrClassicFrameLayout it came from.
 */
package com.mivaro.sports.modulepublic.base.interf;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * 列表页的下拉刷新和上拉加载
 */
public interface OnRefreshListener {
    void onPullDownToRefresh(PtrClassicFrameLayout layout);

    void onPullUpToRefresh(PtrClassicFrameLayout layout);
}
