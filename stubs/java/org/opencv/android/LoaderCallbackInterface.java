// Stand-in for OpenCV for Android's (org.opencv.android) loader callback interface.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
