// Stand-in for OpenCV for Android's (org.opencv.android) loader: loads the native library shipped in org.openpnp:opencv.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
    private static Boolean loaded;

    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "OpenCV native library not loaded", e);
                loaded = false;
            }
        }
        return loaded;
    }
}
