// Stand-in for the unserved page-view analytics SDK com.mivaro.statistics: keeps the page now shown instead of reporting it.
package com.mivaro.statistics;

import android.app.Activity;

public class CloudytraceStatisticsProcessor {
    private static volatile String sCurrentPage;

    public static void onResume(Activity activity) {
        sCurrentPage = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        if (activity.getClass().getName().equals(sCurrentPage)) {
            sCurrentPage = null;
        }
    }

    public static String getCurrentPage() {
        return sCurrentPage;
    }
}
