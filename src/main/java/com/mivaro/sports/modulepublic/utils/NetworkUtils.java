/*
 * Alias that forwards to NetworkStatusUtil, so a null context also returns false.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetAvailable(Context context) {
        return NetworkStatusUtil.isNetworkAvailable(context);
    }
}
