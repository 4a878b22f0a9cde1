// Stand-in for the html-textview library's (org.sufficientlysecure.htmltextview) HtmlHttpImageGetter: fetches <img> sources over HTTP with OkHttp.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Returns an empty placeholder at once for each image, fetches http or https sources in the
 * background, then on the TextView's thread fills the placeholder, scaled down to the text width,
 * and sets the text again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || !(source.startsWith("http://") || source.startsWith("https://"))) {
            return urlDrawable;
        }
        CLIENT.newCall(new Request.Builder().url(source).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            // For example, a 1200×800 image in a 600-pixel-wide text area becomes
                            // 600×400.
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                        drawable.setBounds(0, 0, width, height);
                        urlDrawable.drawable = drawable;
                        urlDrawable.setBounds(0, 0, width, height);
                        // Setting the same text again lays the spans out with the new image size.
                        container.setText(container.getText());
                    }
                });
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
