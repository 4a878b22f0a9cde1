/*
 * Opens a URL with whatever app or page handles an ACTION_VIEW intent for it, doing nothing for an
 * empty URL or null context.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PushJumpUtil {

    /**
     * 按url跳转，交给能打开该url的页面
     *
     * @param url      跳转地址
     * @param context  上下文
     * @param jumpFrom 来源，如"innerlink"
     * @param isPush   是否来自推送
     */
    public static void urlJUMP(String url, Context context, String jumpFrom, boolean isPush) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task, which this
            // flag supplies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("PushJumpUtil", "no activity for " + url);
        }
    }
}
