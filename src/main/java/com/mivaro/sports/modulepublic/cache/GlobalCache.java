/*
 * Lazily created singleton that holds the application context, a PreferencesHelper stored under
 * the name FOOTBALL, and an OnJumpListener supplied from outside. init must run before getContext
 * or getPreferencesHelper return anything but null, and the listener stays null until it is set.
 */
package com.mivaro.sports.modulepublic.cache;

import android.content.Context;

import com.mivaro.framework.utils.PreferencesHelper;
import com.mivaro.sports.modulepublic.listener.OnJumpListener;

public class GlobalCache {
    private Context mContext;
    private static GlobalCache mInstance;
    private PreferencesHelper preferencesHelper;
    private OnJumpListener onJumpListener;

    public static GlobalCache getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalCache();
        }
        return mInstance;
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        return mContext;
    }

    public void init(Context mContext) {
        // Keeping the application context instead of the passed one avoids holding on to a
        // short-lived context; the argument must not be null.
        this.mContext = mContext.getApplicationContext();
        preferencesHelper = new PreferencesHelper(this.mContext, "FOOTBALL");
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * 设置外部跳转实现类
     */
    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public OnJumpListener getOnJumpListener() {
        return onJumpListener;
    }
}
