/*
 * Encodes a string as a 400 by 400 pixel QR code with UTF-8 text and a one-module quiet zone. It
 * then copies the bit matrix into an ARGB bitmap, with black set modules on white.
 */
package com.rennotec.zyy.chengtou.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码图片
 */
public class CodeCreator {

    private static final int QR_SIZE = 400;

    public static Bitmap createQRCode(String content) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN counts modules, not pixels. Lowering it from ZXing's default of 4 lets the code
        // fill more of the image.
        hints.put(EncodeHintType.MARGIN, 1);
        // Empty content makes the writer throw IllegalArgumentException rather than
        // WriterException.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are row-major at index y * width + x, matching setPixels with a stride equal to
        // width. For example, module (3, 2) in a 400-wide image lands at index 803.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
