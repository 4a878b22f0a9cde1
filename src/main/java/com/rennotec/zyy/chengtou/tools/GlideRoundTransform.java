/*
 * Center-crops the source bitmap to the requested size, then rounds its corners using a pixel
 * radius fixed at construction. equals, hashCode and updateDiskCacheKey are all built from the
 * class ID plus the radius. As a result, Glide treats two instances with the same radius as the
 * same transformation in its memory and disk caches.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：居中裁剪后切圆角，半径单位 dp（默认 4dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.rennotec.zyy.chengtou.tools.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels with the system display density and truncates the result. For
        // example, 5dp at density 2.75 gives 13.75, which becomes a 13px radius.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs before rounding so the corners fall on the final output bounds, not on the
        // uncropped source.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the radius changes; otherwise a disk-cached result rendered
        // with another radius would be reused.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
