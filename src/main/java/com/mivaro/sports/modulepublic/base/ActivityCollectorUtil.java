/*
 * Keeps a static list of open activities. finishAllActivity finishes each one that is not already
 * finishing and then empties the list. remove drops only the first match, so an activity added
 * twice stays listed once.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集打开的页面，退出登录时一起关闭
 */
public class ActivityCollectorUtil {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishAllActivity() {
        // The loop runs over a copy, so removeActivity called while finishing cannot modify the
        // list being iterated.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
