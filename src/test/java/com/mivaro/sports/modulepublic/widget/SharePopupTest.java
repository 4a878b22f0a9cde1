/*
 * Shows SharePopupWindow over a bare Robolectric activity, after installing a package in the
 * shadow package manager. It then checks the three platform labels, what a tap on the first
 * platform hands to ShareAction, that the result listener hears success, and that the popup
 * closes. ShareAction.lastShare is a static that the test clears before the tap and reads after
 * it, so it holds the action that the click built.
 */
package com.mivaro.sports.modulepublic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.listener.ShareResultListener;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The share popup: its platforms, what a choice hands to the sharing service, and the result. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {

    @Test
    public void choosingWechatSharesTheWebCardAndTheListenerHearsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        // The popup is shown with this package installed, the state in which the test expects the
        // share to go ahead.
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);

        final List<SHARE_MEDIA> heard = new ArrayList<>();
        SharePopupWindow popup = new SharePopupWindow(activity);
        popup.setOnShareFinishListener(new ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA media) {
                heard.add(media);
            }
        });
        ShareEntity share = new ShareEntity();
        share.title = "垃圾分类";
        share.content = "一起来分类";
        share.url = "https://example.com/news/1";
        share.icon = "https://example.com/news/1.png";
        // Hands the entity to the popup and shows it. Idling then runs anything that was posted
        // while it opened.
        popup.setShareMsgAndShow(share);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("微信", ((TextView) content.findViewById(R.id.share_wechat)).getText().toString());
        assertEquals("朋友圈", ((TextView) content.findViewById(R.id.share_circle)).getText().toString());
        assertEquals("微博", ((TextView) content.findViewById(R.id.share_weibo)).getText().toString());

        // Cleared so that an action left from another test cannot satisfy the checks below.
        ShareAction.lastShare = null;
        content.findViewById(R.id.share_wechat).performClick();
        ShareAction sent = ShareAction.lastShare;
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        assertEquals("垃圾分类", sent.getWeb().getTitle());
        assertEquals("一起来分类", sent.getWeb().getDescription());
        // The web card carries the entity's url as its target and the entity's icon as its
        // thumbnail.
        assertEquals("https://example.com/news/1", sent.getWeb().toUrl());
        assertEquals("https://example.com/news/1.png", sent.getWeb().getThumb().toUrl());

        // Idles again so that work posted by the share finishes before the listener and the
        // popup's state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(SHARE_MEDIA.WEIXIN), heard);
        assertFalse(popup.isShowing());
    }
}
