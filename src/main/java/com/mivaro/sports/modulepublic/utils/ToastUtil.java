/*
 * Shows short Toasts through the Context held by GlobalCache, skipping silently when it has none.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mivaro.sports.modulepublic.cache.GlobalCache;

/**
 * 用全局Context弹Toast，GlobalCache未init时不弹
 */
public class ToastUtil {

    public static void displayToast(String msg) {
        Context context = GlobalCache.getInstance().getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void displayToast(int resId) {
        Context context = GlobalCache.getInstance().getContext();
        if (context != null) {
            // The resource id is resolved to text and goes through the String overload, which
            // repeats the Context check.
            displayToast(context.getString(resId));
        }
    }

    /**
     * 分享后检查金币任务。本应用没有金币任务，不做处理。
     */
    public static void checkGoldMission(Activity activity, String id, String type, int height) {
    }
}
