/*
 * Parses a JSON string into a class with a fresh, default Gson instance on each call.
 */
package com.mivaro.sports.modulepublic.utils;

import com.google.gson.Gson;

public class JSONUtils {

    /**
     * json串转对象，json串与类型不符时抛出gson的异常
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
