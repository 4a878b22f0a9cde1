/*
 * Shrinks an image for upload in two stages: power-of-two downsampling while decoding, then
 * lowering JPEG quality until the bytes fit under a size limit. The result is written to a new
 * temp file. It needs GlobalCache to hold a Context, and it returns null when the decode, the
 * directory or the write fails.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mivaro.sports.modulepublic.cache.GlobalCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片。压缩结果写在应用的Download/temp目录下，上传后由调用方用deleteTempFile删除。
 */
public class CompressUtil {
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;
    private static final int DEFAULT_MAX_KB = 300;

    public static File compressImage(String imgPath) {
        return compressImage(imgPath, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_MAX_KB);
    }

    /**
     * 按宽高缩小采样，再降低jpg质量直到不超过maxKb，图片读不出时返回null
     */
    public static File compressImage(String imgPath, int width, int height, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int sampleSize = 1;
        // Doubles the sample size only while both halved sides stay at or above the target. A
        // 4000x3000 image with a 720x1280 target gets 2, since 3000/4=750 is below 1280, and
        // decodes at 2000x1500. An unreadable file reports sides below the targets, so the loop
        // stops at 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // The limit is maxKb*1024 bytes, 307200 for 300. Quality goes 90, 80 and so on down to 10
        // at the lowest, so at most eight retries; at 10 the output can still exceed the limit.
        while (bos.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The JPEG bytes are already held in bos, so the bitmap can be recycled before the file is
        // written.
        bitmap.recycle();

        Context context = GlobalCache.getInstance().getContext();
        // Files go in a temp folder under the app's external Downloads directory; a folder that is
        // missing and cannot be created yields null.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name is the current milliseconds, an underscore, the source file name and ".jpg", so
        // "photo.png" becomes "<millis>_photo.png.jpg" and two calls in different milliseconds
        // don't collide.
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(imgPath).getName() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static void deleteTempFile(File file) {
        // Null or already deleted files are ignored, and the result of delete is not checked.
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
