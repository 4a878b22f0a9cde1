/*
 * Gives BaseSharePopup its content view through bindView and turns taps on that view's three share
 * buttons into calls to the inherited doShareByMedia, with one SHARE_MEDIA value per button id.
 * ShareSuccessListener adds no methods and only repeats the base OnShareFinishListener type under
 * this class's name.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.widget.BaseSharePopup;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗：微信、朋友圈、微博
 */
public class SharePopupWindow extends BaseSharePopup implements View.OnClickListener {

    public SharePopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    public View bindView() {
        // Inflated with a null parent, so layout parameters declared on the layout's root view are
        // not applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.module_share_popup, null);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_circle).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        return view;
    }

    @Override
    public int animStyle() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // An id other than the three buttons matches no branch, so no share starts.
        if (v.getId() == R.id.share_wechat) {
            doShareByMedia(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.share_circle) {
            doShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.share_weibo) {
            doShareByMedia(SHARE_MEDIA.SINA);
        }
    }

    /**
     * 分享结果回调(ShareResultListener实现它)，可交给setOnShareFinishListener
     */
    public interface ShareSuccessListener extends BaseSharePopup.OnShareFinishListener {
    }
}
