/*
 * Holder-class singleton for the app context and the latest server time; the JVM creates INSTANCE
 * on the first getInstance call, so creation needs no locking.
 */
package com.mivaro.sports.modulepublic.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * 系统级缓存类
 */

public class SystemContext {
    private Context appContext;
    private long currentServerTime;

    private SystemContext() {
    }

    public static SystemContext getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final SystemContext INSTANCE = new SystemContext();
    }

    public void setAppContext(@NonNull Context appContext) {
        // Stored as given, without switching to the application context.
        this.appContext = appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    // server time arrives in seconds and is kept in milliseconds
    public void setCurrentServerTime(long currentServerTime) {
        this.currentServerTime = TimeUnit.SECONDS.toMillis(currentServerTime);
    }

    /**
     * Returns milliseconds, or 0 until setCurrentServerTime runs; for example, an input of 1700
     * seconds comes back as 1700000.
     */
    public long getCurrentServerTime() {
        return currentServerTime;
    }

}
