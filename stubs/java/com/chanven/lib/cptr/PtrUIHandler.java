// Stand-in for the unserved pull-to-refresh library com.chanven.lib:cptr: listener a header view uses to follow the refresh state.
package com.chanven.lib.cptr;

public interface PtrUIHandler {

    /**
     * The content is back in place and no refresh is running.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * A refresh is about to start; the header is being shown.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * The library's interface also has onUIPositionChange; here there is no callback for pull
     * position.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);
}
