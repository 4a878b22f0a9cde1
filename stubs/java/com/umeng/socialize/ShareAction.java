// Stand-in for the unserved Umeng share SDK (com.umeng.socialize): a share that goes nowhere; it is kept in lastShare and reported to the callback as done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /**
     * The share most recently sent, for whoever wants to see what was shared.
     */
    public static volatile ShareAction lastShare;

    private UMShareListener mListener;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMImage mImage;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    /**
     * Only onStart and onResult are ever called here; onError and onCancel never are, unlike
     * Umeng's share.
     */
    public void share() {
        lastShare = this;
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener != null) {
            listener.onStart(platform);
            // The result comes back later, as it does when the platform's app returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(platform);
                }
            });
        }
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public UMImage getImage() {
        return mImage;
    }

    public UMWeb getWeb() {
        return mWeb;
    }
}
