// Stand-in for the unserved Umeng share SDK (com.umeng.socialize): an image to share, from a url, a file or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    /**
     * Never read here; the Umeng SDK compresses the image by it.
     */
    public CompressStyle compressStyle;
    private final String mUrl;
    private final File mFile;
    private final int mResId;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mUrl = url;
        mFile = null;
        mResId = 0;
    }

    public UMImage(Context context, File file) {
        mUrl = null;
        mFile = file;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mFile = null;
        mResId = resId;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public UMImage getThumb() {
        return mThumb;
    }

    /**
     * The url, or the file's path; null for a drawable resource.
     */
    public String toUrl() {
        return mFile != null ? mFile.getAbsolutePath() : mUrl;
    }

    public int getResId() {
        return mResId;
    }

    public enum CompressStyle {
        SCALE
    }
}
