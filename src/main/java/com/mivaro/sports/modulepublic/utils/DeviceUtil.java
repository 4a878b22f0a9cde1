/*
 * Reads screen sizes and sets window dimming for an Activity.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度(px)，不含导航栏
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度(px)，含导航栏
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including system bars, unlike the resource
        // metrics used by getHeight.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 设置窗口透明度，弹窗时变暗用
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // Changing the returned attributes alone does not update the window; setAttributes applies
        // them. An alpha of 1 is opaque and 0.5 dims the window by half.
        activity.getWindow().setAttributes(layoutParams);
    }
}
