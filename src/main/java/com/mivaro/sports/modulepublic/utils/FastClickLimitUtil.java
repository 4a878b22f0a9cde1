/*
 * One static timestamp shared by every caller rejects clicks less than 500 ms apart. Rejected
 * clicks don't move the timestamp, so taps at 0, 400 and 800 ms give false, true, false.
 */
package com.mivaro.sports.modulepublic.utils;

public class FastClickLimitUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * 距上次点击不足500毫秒时为快速点击
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
