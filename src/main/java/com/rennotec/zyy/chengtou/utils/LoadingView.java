/*
 * Dialog showing only a spinner in the given theme. Touches outside it do not close it, but the
 * back key still can.
 */
package com.rennotec.zyy.chengtou.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 上传时的加载框
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
