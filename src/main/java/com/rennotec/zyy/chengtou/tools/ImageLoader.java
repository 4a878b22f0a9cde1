/*
 * Static helpers that hand images to Glide. Most methods first check
 * AndroidLifecycleUtils.canLoadImage on the context, build optional RequestOptions for a
 * placeholder, an error drawable or a rounded transform, and then load a URL or drawable resource
 * into an ImageView. When the check fails, no request is made and the view keeps whatever it
 * showed before. getImageDrawable is separate: it reads a local file synchronously and returns a
 * BitmapDrawable.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.sports.modulepublic.utils.LogUtil;
import com.mivaro.utils.AndroidLifecycleUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    /**
     * Loads a drawable resource through Glide, which decodes GIF data as an animation. Nothing
     * happens when canLoadImage rejects the context.
     */
    public static void loadLocalGifImage(@NonNull final Context context,
                                         @NonNull final ImageView imageView,
                                         @DrawableRes Integer res) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
        }
    }

    /**
     * Uses one resource for both the placeholder and the error image. The lifecycle check runs
     * again inside the five-argument overload.
     */
    public static void showImage(Context context, @NonNull final ImageView imageView, String url,
                                 @DrawableRes int placeResId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            showImage(context,imageView,url,placeResId,placeResId);
        }
    }

    /**
     * Shows loadingResId until the image arrives and errorResId if loading fails. When the context
     * cannot load or url is null or empty, nothing is requested, so neither resource is shown and
     * the view stays as it was.
     */
    public static void showImage(Context context, @NonNull final ImageView imageView, String url,
                                 @DrawableRes int loadingResId, @DrawableRes int errorResId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(loadingResId);//图片加载出来前，显示的图片
        requestOptions.error(errorResId);////图片加载失败后，显示的图片
        if (isAvailable && !TextUtils.isEmpty(url)) {
            LogUtil.info("ImageLoader"," http url= "+url);
            // GIF and non-GIF URLs go through the same request, and Glide decides from the data
            // whether to animate.
            if(url.contains(".gif")) {
                // The request is bound to the view's own context. The context argument only gates
                // whether the call happens.
                Glide.with(imageView.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);

            }else {
                Glide.with(imageView.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }
    /**
     * Same flow as loadLocalGifImage. Glide picks static or animated decoding from the resource
     * data.
     */
    public static void loadLocalImage(@NonNull Context context,
                                      @NonNull final ImageView imageView,
                                      @DrawableRes Integer res) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
        }
    }
    /**
     * Rounded corners come from GlideRoundTransform, applied as a bitmap transform to the decoded
     * image. placeResId serves as both placeholder and error image, and the url is logged before
     * loading.
     */
    public static void showRoundedImage(@NonNull Context context,
                                        @NonNull final ImageView imageView,
                                        String url,
                                        @DrawableRes int placeResId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(context));
        requestOptions.placeholder(placeResId);
        requestOptions.error(placeResId);
        if (isAvailable) {
            LogUtil.info("image_url", "image_url:" + url);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Only an error drawable is configured, so no placeholder appears while the image loads.
     */
    public static void showCropCircleImage(@NonNull final Context context,
                                           @NonNull final ImageView imageView,
                                           String url,
                                           @DrawableRes int errorResId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorResId);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    //圆角图片加载
    public static void showCropRoundedImage(@NonNull Context context, @NonNull final ImageView imageView, int radius, int margin, String url, @DrawableRes int errorResId) {
        // errorResId is applied as the placeholder, not as an error drawable.
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(errorResId);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * errorResId becomes the placeholder, and the request carries no transform.
     */
    public static void showCropRoundedTypeImage(@NonNull Context context, @NonNull final ImageView imageView, int type, int radius, String url, @DrawableRes int errorResId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(errorResId);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Calls the five-argument showImage, which skips empty urls, and then issues its own request
     * with the same options. That second request does not check url.
     */
    public static void showImageBinding(@NonNull Context context, @NonNull final ImageView imageView,String url, @DrawableRes int placeResId) {
        showImage(context, imageView, url, placeResId, placeResId);
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeResId);
        requestOptions.error(placeResId);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Same options as showImage, but with no empty-url check, and the request is bound to the
     * context argument rather than the view's context.
     */
    public static void showGifImage(@NonNull Context context, @NonNull final ImageView imageView,String url, @DrawableRes int placeResId){
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeResId);
        requestOptions.error(placeResId);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }
    /**
     * Loads with no placeholder or error drawable.
     */
    public static void showGifImage(@NonNull Context context, @NonNull final ImageView imageView,String url){
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }



    /**
     * @param url
     * @param imageView
     * 用于头像
     */
    public static void showCircleHead(String url,ImageView imageView){
        // Unlike the other helpers, there is no canLoadImage check here, and the request is bound
        // to the view's context.
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Loads url with no placeholder or error drawable once canLoadImage passes.
     */
    public static void showImage(Context context, String url, ImageView imageView, int resId) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void showImage(Context context, ImageView imageView, String url) {
        boolean isAvailable = AndroidLifecycleUtils.canLoadImage(context);
        if (isAvailable) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }


    /**
     * Reads the whole file into memory on the calling thread and decodes it with BitmapFactory.
     * Returns null when the file does not exist or reading throws. If the bytes are not a
     * decodable image, decodeByteArray yields null, and a BitmapDrawable wrapping that null bitmap
     * is returned.
     */
    public static BitmapDrawable getImageDrawable(Context context, String imgpath) {
        File file = new File(imgpath);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int len = 0;
            // read returns -1 only at end of file. Writing just len bytes keeps a short final read
            // from copying leftover bytes of the 4096-byte buffer.
            while ((len = inputStream.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            byte[] data = baos.toByteArray();
            Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
            return new BitmapDrawable(context.getResources(), result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the streams on both the return path and the exception
            // paths. Closing a ByteArrayOutputStream has no effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
