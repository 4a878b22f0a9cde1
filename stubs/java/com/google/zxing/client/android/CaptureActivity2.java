// Stand-in for the zxing Android scanner screen (com.google.zxing.client.android.CaptureActivity2): no camera; it decodes with zxing core the picture named by the system property capture.image.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;

public class CaptureActivity2 extends Activity {
    public static final String IMAGE_PROPERTY = "capture.image";
    /**
     * Set to "true" when the scan screen closes, so the screen that opened it knows it came back.
     */
    public static String index = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = "true";
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap bitmap = null;
        if (path != null) {
            try (FileInputStream is = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                // an unreadable file scans as nothing
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            Intent data = new Intent();
            data.putExtra("CaptureIsbn", result.getText());
            setResult(RESULT_OK, data);
        } catch (NotFoundException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
