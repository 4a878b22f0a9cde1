/*
 * Pull-to-refresh header whose single text view follows the frame's UI callbacks: pull hint, then
 * refreshing, then complete. It changes text only, with no animation or position handling.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.mivaro.sports.modulepublic.R;

/**
 * 下拉刷新的头部，文字随刷新状态变化
 */
public class RefreshHeader extends FrameLayout implements PtrUIHandler {
    private TextView mStatusTv;

    public RefreshHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.module_refresh_header, this, true);
        mStatusTv = (TextView) findViewById(R.id.refresh_header_tv);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and prepare both show the pull hint, so the header reads the same before every
        // pull.
        mStatusTv.setText(R.string.module_refresh_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Shown when a new pull starts, replacing the complete text left from the last refresh.
        mStatusTv.setText(R.string.module_refresh_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mStatusTv.setText(R.string.module_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mStatusTv.setText(R.string.module_refresh_complete);
    }
}
