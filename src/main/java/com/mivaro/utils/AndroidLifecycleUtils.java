/*
 * Answers false for a null context or for an Activity that is finishing or destroyed, and true for
 * any other context.
 */
package com.mivaro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 页面已关闭时不再加载图片或更新界面
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so on older devices isFinishing alone decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
