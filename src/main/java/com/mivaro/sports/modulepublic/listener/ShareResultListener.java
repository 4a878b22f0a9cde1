/*
 * Adapter for SharePopupWindow.ShareSuccessListener whose success, cancel and error callbacks do
 * nothing, so subclasses override only the outcomes they care about.
 */
package com.mivaro.sports.modulepublic.listener;

import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract  class ShareResultListener implements SharePopupWindow.ShareSuccessListener {
    @Override
    public void onSuccess(SHARE_MEDIA media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }

    @Override
    public void onError(SHARE_MEDIA media) {

    }

}
