/*
 * Base class for a full-width popup at the bottom of the screen that shares one ShareEntity
 * through the UMeng share SDK to the WEIXIN, WEIXIN_CIRCLE or SINA platforms. Subclasses supply
 * the layout and the animation. setShareMsgAndShow shows the popup, dims the activity window and
 * calls setShare. setShare builds the web item, the thumbnail and the ShareAction that the doShare
 * methods and sharePicture reuse afterwards. Shares report through a custom listener when one was
 * set before setShare; otherwise they go to the built-in listener. Dismissing the popup restores
 * the window alpha.
 */
package com.mivaro.sports.modulepublic.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.cache.AccountManager;
import com.mivaro.sports.modulepublic.common.UMengShareConfig;
import com.mivaro.sports.modulepublic.utils.DeviceUtil;
import com.mivaro.sports.modulepublic.utils.FastClickLimitUtil;
import com.mivaro.sports.modulepublic.utils.KeyboardUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtil;
import com.mivaro.utils.AndroidLifecycleUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public abstract class BaseSharePopup extends PopupWindow {

    protected Activity mActivity;
    private UMShareListener mShareListener;
    private OnShareFinishListener mShareFinishListener;
    private UMImage mImage;
    private UMWeb mWeb;
    protected ShareEntity mShare;
    private UMShareAPI mShareAPI;
    private ShareAction mShareAction;
    /**
     * Created on the constructing thread and bound to that thread's looper; onCancel uses it to
     * delay hiding the keyboard.
     */
    private Handler mHandler = new Handler();

    public BaseSharePopup(Activity activity) {
        UMengShareConfig.initShare(activity);
        mActivity = activity;
        //初始化对象
        mShareAPI = UMShareAPI.get(mActivity);

        // bindView is called from this constructor, so it runs before the subclass's own field
        // initializers and constructor body.
        setContentView(bindView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(animStyle());
        // A non-null background, together with setFocusable(true), lets a touch outside the popup
        // or the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        setDismissListener();
    }

    /**
     * Default callback, used only when no listener was passed to setOnShareListener before
     * setShare. It is the only path that notifies mShareFinishListener.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onSuccess(media);
            }
            ToastUtil.displayToast("分享成功");
            dismiss();

            // The gold-mission check runs only for a logged-in account, after the popup has
            // already been dismissed.
            if (AccountManager.getInstance().isLogin()) {
                ToastUtil.checkGoldMission(mActivity, "", "7",
                        DeviceUtil.getHeight(mActivity));
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onError(share_media);
            }
            if (mActivity != null) {
                // Dismissal goes through runOnUiThread, so it happens on the main thread whichever
                // thread delivers the error.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }

        // A cancel keeps the popup open. It only notifies the listener, shows a toast and hides
        // the soft keyboard 200 ms later.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mShareFinishListener != null) {
                mShareFinishListener.onCancel(share_media);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.hideInputMethod(mActivity);
                }
            }, 200);
            ToastUtil.displayToast("分享取消");
        }
    };

    public abstract View bindView();

    public abstract int animStyle();

    /**
     * Protected so subclasses can replace it; an override that drops this listener leaves the
     * window at alpha 0.5 after dismissal.
     */
    protected void setDismissListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (AndroidLifecycleUtils.canLoadImage(mActivity)) {
                    DeviceUtil.setBackgroundAlpha(mActivity, 1f);
                }
            }
        });
    }

    public void setOnShareFinishListener(OnShareFinishListener listener) {
        this.mShareFinishListener = listener;
    }

    //自定义分享回掉
    public void setOnShareListener(UMShareListener listener) {
        this.mShareListener = listener;
    }

    /**
     * Must run with a non-null entity before any doShare method or sharePicture, because those
     * read mShare and mShareAction without null checks. A blank title is overwritten on the
     * caller's entity itself, not on a copy.
     */
    public void setShare(ShareEntity share) {
        mShare = share;
        if (mShare != null) {
            // WEB模式分享
            mWeb = new UMWeb(mShare.url);
            if (TextUtils.isEmpty(mShare.title)) {
                mShare.title = "来自PP体育的分享";
                mWeb.setTitle(mShare.title);
            } else {
                mWeb.setTitle(mShare.title);
            }
            if (!TextUtils.isEmpty(mShare.icon)) {
                mImage = new UMImage(mActivity, mShare.icon);
            } else {
                // Without an icon URL, the launcher mipmap becomes the thumbnail.
                mImage = new UMImage(mActivity, R.mipmap.ic_launchers);
            }
            mWeb.setThumb(mImage);

            if (!TextUtils.isEmpty(mShare.content)) {
                mWeb.setDescription(mShare.content);
            } else {
                mWeb.setDescription("来自PP体育的分享");
            }

            //使用自定义回掉
            if (mShareListener == null) {
                // A new ShareAction is built on every call, so a listener set later is picked up
                // only by calling setShare again.
                mShareAction = new ShareAction(mActivity).setCallback(mUMShareListener);
            } else {
                mShareAction = new ShareAction(mActivity).setCallback(mShareListener);
            }

        } else {
            // With a null entity, mShare becomes null and mShareAction keeps its previous value,
            // or stays null on first use.
            ToastUtil.displayToast("分享内容获取失败");
            dismiss();
        }
    }

    /**
     * Does nothing while the popup is already showing, including ignoring the new entity. The
     * popup is shown first and setShare runs last, so a null entity triggers dismissal right away,
     * and the dismiss listener then resets the alpha to 1.
     */
    public void setShareMsgAndShow(ShareEntity share) {
        if (!isShowing()) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
            layoutParams.alpha = 0.5f;
            mActivity.getWindow().setAttributes(layoutParams);
            setShare(share);
        }
    }


    private void doShareWechat() {
        // Calls that FastClickLimitUtil treats as too quick are dropped silently.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {

            // With no URL, the share falls back to text plus the thumbnail image. mImage receives
            // the launcher mipmap as its own thumb and SCALE compression.
            if (TextUtils.isEmpty(mShare.url)) {
                UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
                mImage.setThumb(image);
                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.withText(mShare.title)
                        .withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
            } else {
                mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        } else {
            ToastUtil.displayToast("您未安装微信客户端，请安装后重试");
        }
    }

    private void doShareCircle() {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // WEIXIN_CIRCLE goes through the same client, so the check uses SHARE_MEDIA.WEIXIN.
        if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            if (TextUtils.isEmpty(mShare.url)) {
                UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
                mImage.setThumb(image);
                mImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.withText(mShare.title)
                        .withMedia(mImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            } else {
                mShareAction.withMedia(mWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        } else {
            ToastUtil.displayToast("您未安装微信客户端，请安装后重试");
        }
    }

    private void doShareWeibo() {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // The text has the form "#topic#title @account url". If it exceeds 140 chars, the title is
        // dropped: a 150-char text whose title is 30 chars becomes 120 chars. This platform gets
        // no install check.
        String title = "#" + mActivity.getString(R.string.public_share_weibo_topic) + "#"
                + mShare.title + " @" + mActivity.getString(R.string.public_share_weibo_at) + " " + mShare.url;
        if (title.length() > 140) {
            title = "#" + mActivity.getString(R.string.public_share_weibo_topic) + "# @" + mActivity.getString(R.string.public_share_weibo_at) + " " + mShare.url;
        }

        // When the URL is empty, the composed text is not used; the raw title is sent with the
        // image instead.
        if (TextUtils.isEmpty(mShare.url)) {
            UMImage image = new UMImage(mActivity, R.mipmap.ic_launchers);
            mImage.setThumb(image);
            mImage.compressStyle = UMImage.CompressStyle.SCALE;
            mShareAction.withText(mShare.title)
                    .withMedia(mImage).setPlatform(SHARE_MEDIA.SINA).share();
        } else {
            mShareAction.withText(title).setPlatform(SHARE_MEDIA.SINA).share();
        }
    }


    /**
     * Any other platform value is ignored without feedback.
     */
    public void doShareByMedia(SHARE_MEDIA media) {
        if (SHARE_MEDIA.SINA.equals(media)) {
            doShareWeibo();
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(media)) {
            doShareCircle();
        } else if (SHARE_MEDIA.WEIXIN.equals(media)) {
            doShareWechat();
        }

    }

    /**
     * Requires a non-empty picPath; otherwise nothing is shared. It replaces mImage with the local
     * file, so a later doShare call without a URL sends this picture. Only SINA gets the hashtag
     * and mention added to the title.
     */
    public void sharePicture(SHARE_MEDIA platform) {
        if (!TextUtils.isEmpty(mShare.picPath)) {
            File imgFile = new File(mShare.picPath);
            mImage = new UMImage(mActivity, imgFile);

            String title = mShare.title;
            if (platform == SHARE_MEDIA.SINA) {
                title = "#PP体育#" + mShare.title + " @PP体育 ";
            }

            mImage.compressStyle = UMImage.CompressStyle.SCALE;
            mShareAction.withText(title).withMedia(mImage).setPlatform(platform).share();
        }
    }

    /**
     * Called only by the built-in callback; it stays silent when a custom UMShareListener was set
     * before setShare.
     */
    public interface OnShareFinishListener {
        void onCancel(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media);

        void onSuccess(SHARE_MEDIA share_media);
    }
}
