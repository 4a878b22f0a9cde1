// Stand-in for the AllenVersionChecker library's (com.allenliu.versionchecklib) custom version dialog callback.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    /**
     * The dialog's views with the id names versionchecklib_version_dialog_commit and
     * versionchecklib_version_dialog_cancel start the download and close the dialog.
     */
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
