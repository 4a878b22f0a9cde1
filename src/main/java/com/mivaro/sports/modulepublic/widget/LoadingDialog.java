/*
 * Dialog showing a progress layout and one line of message text whose content callers change
 * through setLoadingMsg.
 */
package com.mivaro.sports.modulepublic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView mLoadingMsg;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_loading_dialog);
        mLoadingMsg = (TextView) findViewById(R.id.loading_msg);
    }

    public void setLoadingMsg(String msg) {
        mLoadingMsg.setText(msg);
    }
}
