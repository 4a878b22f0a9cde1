/*
 * Wraps image loading for ImageViews. One method decodes a local file into a drawable
 * synchronously, and the rest start Glide requests from a URL or drawable resource, with an
 * optional placeholder, error image, circle crop or rounded corners. Most entry points first ask
 * AndroidLifecycleUtils.canLoadImage and return silently when it says no. showCircleHead skips
 * that check, and showImageBinding relies on the overload it calls. Several showImage overloads
 * differ only in argument order, so whether url comes before or after imageView selects the
 * overload.
 */
package com.rennotec.zyy.chengtou.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.sports.modulepublic.utils.LogUtil;
import com.mivaro.utils.AndroidLifecycleUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Des:图片管理类
 */
public class ImageLoader {

    /**
     * Reads the whole file into memory and decodes it on the calling thread, using context only
     * for resources. It returns null when the path does not exist or reading fails. If
     * BitmapFactory cannot decode the bytes, it gives a null bitmap, and a drawable wrapping that
     * null is still returned.
     */
    public static BitmapDrawable getImageDrawable(Context context, String path) {
        // 打开文件
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        InputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // read returns -1 at end of file. Only the n bytes actually read are copied, so a
            // short final chunk brings no stale bytes from the 4096-byte buffer.
            for (int n = 0; (n = fileInputStream.read(bytes)) != -1; ) {
                byteArrayOutputStream.write(bytes, 0, n);
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (@SuppressWarnings("hiding") FileNotFoundException e) {
            e.printStackTrace();
        } catch (@SuppressWarnings("hiding") IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so the early return in the try block still
            // releases the file handle.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void loadLocalGifImage(@NonNull Context context, @NonNull final ImageView imageView, @DrawableRes Integer url) {

        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }


        // Without asBitmap, Glide decodes to a drawable, so an animated GIF resource can play.
        // loadLocalImage below builds the same request.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadLocalImage(@NonNull Context context, @NonNull final ImageView imageView, @DrawableRes Integer url) {

            if (!AndroidLifecycleUtils.canLoadImage(context)) {
                return;
            }

            Glide.with(context)
                    .load(url)
                    .into(imageView);
    }

    public static void showCircleHead(String urlHead, ImageView view) {
        // Loads through the view's own context with no canLoadImage check. asBitmap forces a
        // static decode, so a GIF shows one frame, and circleCropTransform crops it to a circle.
        Glide.with(view.getContext()).asBitmap().load(urlHead).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void showCropCircleImage(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int placeholder) {

        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }

        Glide.with(context)
                .load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    public static void showCropRoundedImage(@NonNull Context context, @NonNull final ImageView imageView, int radius, int margin, String url, @DrawableRes int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }

        // RoundedCorners takes the radius in pixels. The placeholder shows while the image loads.
        Glide.with(context)
                .load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(placeholder))
                .into(imageView);
    }

    public static void showCropRoundedTypeImage(@NonNull Context context, @NonNull final ImageView imageView, int radius, int margin, String url, @DrawableRes int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }

        Glide.with(context)
                .load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(placeholder))
                .into(imageView);
    }

    public static void showGifImage(@NonNull Context context, @NonNull final ImageView imageView, String url) {

        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }


        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void showGifImage(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int placeholder) {

        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }


        Glide.with(context)
                .load(url).apply(RequestOptions.placeholderOf(placeholder))
                .into(imageView);
    }

    public static void showImage(Context context, ImageView view, String url) {

        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .into(view);
    }

    public static void showImage(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }

        // The placeholder doubles as the error image, so a failed load leaves the placeholder in
        // view. The five-argument overload repeats the canLoadImage check.
        showImage(context, imageView, url, placeholder, placeholder);
    }

    public static void showImage(Context context, @NonNull final ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error) {


        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        // A null or empty url returns before Glide is called. The view then keeps whatever image
        // it already had, which in a recycled row may belong to an earlier item.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.info("ImageLoader", " http url= " + url);
        // Either branch issues the same request. It loads through the view's context rather than
        // the context argument, shows placeholder while loading and shows error after a failure.
        if (url.contains(".gif")) {
            Glide.with(imageView.getContext())
                    .load(url).apply(new RequestOptions().placeholder(placeholder).error(error))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url).apply(new RequestOptions().placeholder(placeholder).error(error))
                    .into(imageView);
        }
    }

    /**
     * Unlike the overload that takes imageView before url, this one has no empty-url check and no
     * error image, and it loads through the context argument.
     */
    public static void showImage(Context context, String url, ImageView imageView, int placeholder) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        Glide.with(context)
                .load(url).apply(RequestOptions.placeholderOf(placeholder))
                .into(imageView);
    }

    public static void showImageBinding(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int placeholder) {
        // It has no guard of its own; the called overload does the canLoadImage and empty-url
        // checks.
        showImage(context, imageView, url, placeholder, placeholder);
    }

    /**
     * The value annotated as a drawable id is used as the corner radius in pixels for
     * RoundedCorners.
     */
    public static void showRoundedImage(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int radius) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // override(300, 300) makes Glide size the result for a 300 by 300 pixel target whatever
        // the ImageView measures, with centerCrop applied after the RoundedCorners transform.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .centerCrop().override(300, 300);

        Glide.with(context)
                .load(url).apply(options)
                .into(imageView);
    }

    public static void showRoundedImage(@NonNull Context context, @NonNull final ImageView imageView, String url, @DrawableRes int radius, int width, int height) {
        if (!AndroidLifecycleUtils.canLoadImage(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same request as the other overload, except that the caller supplies the target width and
        // height instead of 300 by 300.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .centerCrop().override(width, height);

        Glide.with(context)
                .load(url).apply(options)
                .into(imageView);
    }

}
