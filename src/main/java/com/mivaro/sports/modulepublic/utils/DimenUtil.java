/*
 * Converts dp to pixels using display density, rounding to the nearest pixel: at density 3.0,
 * 10.2dp gives 30.6+0.5=31.1, truncated to 31.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

public class DimenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * getDensity(context) + 0.5f);
    }
}
