package com.mivaro.sports.modulepublic.widget.popwindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗，这里只有它的分享结果回调(ShareResultListener实现它)
 */
public class SharePopupWindow {

    public interface ShareSuccessListener {
        void onSuccess(SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media);
    }
}
