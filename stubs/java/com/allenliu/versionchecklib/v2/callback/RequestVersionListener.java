// Stand-in for the AllenVersionChecker library's (com.allenliu.versionchecklib) version request callback.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    /**
     * Gets the response body; returns the dialog data when there is a new version, or null.
     */
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
