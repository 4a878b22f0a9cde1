// Stand-in for the face SDK's detector (maojl.com.facesdk.FaceExtraLayer): detects faces with OpenCV's CascadeClassifier.
package maojl.com.facesdk;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

public class FaceExtraLayer {
    private final CascadeClassifier classifier;
    private int minFaceSize;
    private boolean started;

    /**
     * The cascade is read here, so the file may be deleted once the detector is made.
     */
    public FaceExtraLayer(String cascadeName, int minFaceSize) {
        this.classifier = new CascadeClassifier(cascadeName);
        this.minFaceSize = minFaceSize;
    }

    public void start() {
        started = true;
    }

    public void setMinFaceSize(int size) {
        this.minFaceSize = size;
    }

    /**
     * Finds faces in a gray image; finds none until start is called.
     */
    public void detect(Mat imageGray, MatOfRect faces) {
        if (started) {
            classifier.detectMultiScale(imageGray, faces, 1.1, 2, 2,
                    new Size(minFaceSize, minFaceSize), new Size());
        }
    }
}
