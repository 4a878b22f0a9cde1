/*
 * initShare has an empty body, so calling it at any time has no effect.
 */
package com.mivaro.sports.modulepublic.common;

import android.app.Activity;

/**
 * 友盟分享的平台配置。本应用没有申请分享平台的key，这里不需要配置。
 */
public class UMengShareConfig {

    public static void initShare(Activity activity) {
    }
}
