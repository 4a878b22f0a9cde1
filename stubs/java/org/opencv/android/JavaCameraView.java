// Stand-in for OpenCV for Android's (org.opencv.android) JavaCameraView: no camera; while enabled it feeds, in a loop, the pictures in the folder named by the system property camera.frames.dir.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each picture in the folder that decodes is read once on connect, in name order; a worker thread
 * then hands them out in turn every 100 ms until disconnectCamera stops and joins it.
 */
public class JavaCameraView extends CameraBridgeViewBase {
    public static final String FRAMES_PROPERTY = "camera.frames.dir";
    private static final long FRAME_INTERVAL_MS = 100;

    private Thread mThread;
    private volatile boolean mStopThread;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera() {
        String dir = System.getProperty(FRAMES_PROPERTY);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return false;
        }
        Arrays.sort(files);
        final List<Mat> frames = new ArrayList<>();
        for (File file : files) {
            Mat bgr = Imgcodecs.imread(file.getAbsolutePath());
            if (!bgr.empty()) {
                frames.add(bgr);
            }
        }
        if (frames.isEmpty()) {
            return false;
        }
        // The size reported is the first picture's; pictures of other sizes are still delivered as
        // they are.
        mListener.onCameraViewStarted(frames.get(0).cols(), frames.get(0).rows());
        mStopThread = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; !mStopThread; i = (i + 1) % frames.size()) {
                    JavaCameraFrame frame = new JavaCameraFrame(frames.get(i));
                    deliverAndDrawFrame(frame);
                    frame.release();
                    try {
                        Thread.sleep(FRAME_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                for (Mat mat : frames) {
                    mat.release();
                }
            }
        }, "JavaCameraView");
        mThread.start();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        mStopThread = true;
        mThread.interrupt();
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mThread = null;
    }

    private static class JavaCameraFrame implements CvCameraViewFrame {
        private final Mat mSource;
        private final Mat mRgba = new Mat();
        private final Mat mGray = new Mat();

        JavaCameraFrame(Mat bgr) {
            mSource = bgr;
        }

        @Override
        public Mat rgba() {
            Imgproc.cvtColor(mSource, mRgba, Imgproc.COLOR_BGR2RGBA);
            return mRgba;
        }

        @Override
        public Mat gray() {
            Imgproc.cvtColor(mSource, mGray, Imgproc.COLOR_BGR2GRAY);
            return mGray;
        }

        void release() {
            mRgba.release();
            mGray.release();
        }
    }
}
