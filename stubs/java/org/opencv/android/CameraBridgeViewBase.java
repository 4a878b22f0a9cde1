// Stand-in for OpenCV for Android's (org.opencv.android) camera view base: hands frames to the listener and draws the frame it returns.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends View {

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    protected CvCameraViewListener2 mListener;
    protected int mCameraIndex = -1;
    private boolean mEnabled;
    /** Stands for the camera surface: it exists while the view is in a window, so frames start after onCreate. */
    private boolean mAttached;
    private boolean mCameraOn;
    private final Object mBitmapLock = new Object();
    private Bitmap mCacheBitmap;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public void enableView() {
        mEnabled = true;
        checkCurrentState();
    }

    public void disableView() {
        mEnabled = false;
        checkCurrentState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        checkCurrentState();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        checkCurrentState();
        super.onDetachedFromWindow();
    }

    /** The camera runs while the view is enabled and has its surface. */
    private void checkCurrentState() {
        if (mEnabled && mAttached && !mCameraOn) {
            mCameraOn = connectCamera();
        } else if (!(mEnabled && mAttached) && mCameraOn) {
            mCameraOn = false;
            disconnectCamera();
            mListener.onCameraViewStopped();
        }
    }

    /**
     * Starts delivering frames; false when there is no camera.
     */
    protected abstract boolean connectCamera();

    protected abstract void disconnectCamera();

    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        // Needs a listener here; OpenCV's view draws the plain RGBA frame when none is set.
        Mat modified = mListener.onCameraFrame(frame);
        if (modified == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(modified.cols(), modified.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(modified, bitmap);
        synchronized (mBitmapLock) {
            mCacheBitmap = bitmap;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap;
        synchronized (mBitmapLock) {
            bitmap = mCacheBitmap;
        }
        if (bitmap != null) {
            // Stretched to fill the view here; OpenCV's view centres the frame and keeps its
            // aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
