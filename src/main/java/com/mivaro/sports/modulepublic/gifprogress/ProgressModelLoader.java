/*
 * Stores a Handler passed at construction and has no other state or behavior.
 */
package com.mivaro.sports.modulepublic.gifprogress;

import android.os.Handler;

public class ProgressModelLoader {

    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }
}
