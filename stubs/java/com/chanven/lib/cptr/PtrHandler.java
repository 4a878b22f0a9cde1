// Stand-in for the unserved pull-to-refresh library com.chanven.lib:cptr: the refresh callback of PtrFrameLayout.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether a downward drag on the content may start a refresh.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
