// Stand-in for OpenCV for Android's (org.opencv.android) default loader callback: on a failed load it logs and closes the activity.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context AppContext) {
        mAppContext = AppContext;
    }

    @Override
    public void onManagerConnected(int status) {
        // No error dialog here; OpenCV's shows one before finishing.
        if (status != SUCCESS) {
            Log.e("OpenCVLoader", "OpenCV failed to load, status " + status);
            if (mAppContext instanceof Activity) {
                ((Activity) mAppContext).finish();
            }
        }
    }
}
