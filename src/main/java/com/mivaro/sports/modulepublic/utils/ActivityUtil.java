/*
 * Keeps a static list of live activities, added on create and removed on destroy; remove drops
 * only the first match, so each create needs one destroy.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，BaseActivity创建和销毁时调用
 */
public class ActivityUtil {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void onActivityCreate(Activity activity) {
        sActivities.add(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        sActivities.remove(activity);
    }
}
