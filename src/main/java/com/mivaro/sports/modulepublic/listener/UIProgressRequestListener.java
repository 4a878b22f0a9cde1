/*
 * Receives upload progress on whatever thread writes the body and reposts each event to the main
 * looper. Subclasses update views in onUIRequestProgress, and events arrive there in the order
 * they were posted.
 */
package com.mivaro.sports.modulepublic.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * 上传进度回到主线程
 */
public abstract class UIProgressRequestListener implements ProgressRequestListener {
    /**
     * The Handler is bound to the main looper at construction, so instances can be created on any
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {
        // One Runnable is posted per progress event, so a large upload queues many small
        // main-thread updates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIRequestProgress(bytesWritten, contentLength, done);
            }
        });
    }

    public abstract void onUIRequestProgress(long bytesWritten, long contentLength, boolean done);
}
