/*
 * Builds the three custom dialogs the version-check library asks for. The new-version prompt is a
 * layout filled with the library's title and content, download failure is a plain message box, and
 * downloading is a horizontal progress dialog. updateUI receives the dialog built by
 * getCustomDownloadingDialog and moves its bar.
 */
package com.rennotec.zyy.chengtou.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.rennotec.zyy.chengtou.R;

/**
 * 版本更新的自定义界面：新版本提示、下载中、下载失败。
 * 新版本提示的按钮 id 按版本检查库的约定：versionchecklib_version_dialog_commit / versionchecklib_version_dialog_cancel
 */
public class UpdataView {

    private Context mContext;

    public UpdataView(Context context) {
        this.mContext = context;
    }

    public CustomVersionDialogListener createCustomDialogTwo() {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The layout must contain tv_title and tv_msg; otherwise findViewById returns null
                // and the setText calls throw.
                dialog.setContentView(R.layout.updata_dialog);
                ((TextView) dialog.findViewById(R.id.tv_title)).setText(versionBundle.getTitle());
                ((TextView) dialog.findViewById(R.id.tv_msg)).setText(versionBundle.getContent());
                return dialog;
            }
        };
    }

    public CustomDownloadFailedListener createCustomDownloadFailedDialog() {
        return new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                // A positive button with a null listener simply closes the dialog.
                return new AlertDialog.Builder(context)
                        .setMessage("下载失败，请稍后重试")
                        .setPositiveButton("确定", null)
                        .create();
            }
        };
    }

    public CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setTitle("正在下载");
                // Progress is a percentage from 0 to 100; e.g. 37 fills just over a third of the
                // bar.
                dialog.setMax(100);
                dialog.setProgress(progress);
                return dialog;
            }

            // The cast assumes the dialog passed in is the ProgressDialog created above; any other
            // Dialog type throws ClassCastException.
            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                ((ProgressDialog) dialog).setProgress(progress);
            }
        };
    }
}
