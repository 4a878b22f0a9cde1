/*
 * Wraps one private SharedPreferences file picked by name; setString writes through apply, so
 * memory updates at once and disk writes later.
 */
package com.mivaro.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字取一个SharedPreferences文件读写
 */
public class PreferencesHelper {
    private SharedPreferences mPreferences;

    public PreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
