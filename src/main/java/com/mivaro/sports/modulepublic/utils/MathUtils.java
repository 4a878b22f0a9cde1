/*
 * Lenient string-to-long parse: " 42 " gives 42, while "4.2", null and values beyond the long
 * range give 0.
 */
package com.mivaro.sports.modulepublic.utils;

public class MathUtils {

    /**
     * 字符串转long，不是数字时返回0
     */
    public static long str2long(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
