/*
 * Reads this app's own versionCode and versionName from the PackageManager. A failed lookup is
 * printed and yields 0 or an empty string, respectively.
 */
package com.rennotec.zyy.chengtou.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本地版本号、版本名
 */
public class SystemUtil {

    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
