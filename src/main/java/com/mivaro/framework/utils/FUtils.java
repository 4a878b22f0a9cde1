/*
 * Turns request parameter objects into JSON, an ordered string map or a URL query. object2Map
 * collects public fields, map2Url joins them as encoded pairs, and params2Url combines the two for
 * a GET request. The JSON path goes through Gson instead, which reads fields of any visibility, so
 * its output can contain fields the map leaves out.
 */
package com.mivaro.framework.utils;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.IParams;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数对象转json、转键值对和url串。参数是对象的public字段，static、transient和标了JsonIgnore的字段不算。
 */
public class FUtils {

    /**
     * Gson already skips static and transient fields by default; this strategy adds fields marked
     * JsonIgnore, so both paths share that rule.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(JsonIgnore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static String object2JSON(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 值为null的字段不放入
     */
    public static Map<String, String> object2Map(Object object) {
        Map<String, String> map = new LinkedHashMap<>();
        if (object == null) {
            return map;
        }
        // getFields returns public fields, including inherited ones, in an order the JVM does not
        // guarantee; the LinkedHashMap keeps that order.
        for (Field field : object.getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                    || field.getAnnotation(JsonIgnore.class) != null) {
                continue;
            }
            try {
                // A value of 5 becomes "5" through String.valueOf; any non-null object is turned
                // into its toString text.
                Object value = field.get(object);
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 拼成"k=v&k=v&"，值做UTF-8编码
     */
    public static String map2Url(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return builder.toString();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys are not encoded, only values. With a=1 and b="x y" the result is "a=1&b=x+y&",
            // because URLEncoder writes a space as "+" and every pair ends with "&".
            builder.append(entry.getKey()).append("=").append(encode(entry.getValue())).append("&");
        }
        return builder.toString();
    }

    /**
     * GET请求拼在action后面的参数串，如"?k=v&k=v"；action已带"?"时以"&"接上，没有参数时为空串
     */
    public static String params2Url(IParams params) {
        // A null params gives an empty map and an empty query, so it returns before getAction is
        // called.
        String query = map2Url(object2Map(params));
        if (query.length() == 0) {
            return query;
        }
        // Drops the trailing "&": "a=1&b=2&" becomes "a=1&b=2".
        query = query.substring(0, query.length() - 1);
        String action = params.getAction();
        // For an action "list" the result is "?a=1&b=2"; for "list?x=0" it is "&a=1&b=2", to be
        // appended after the action.
        return (action != null && action.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as an empty string. UTF-8 is a charset every Java platform
            // must support, so the catch only meets the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
