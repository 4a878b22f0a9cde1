/*
 * Null-tolerant collection check, so callers need no separate null test.
 */
package com.mivaro.sports.modulepublic.utils;

import java.util.Collection;

public class CommUtil {

    /**
     * null或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
