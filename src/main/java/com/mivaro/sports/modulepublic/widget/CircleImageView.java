/*
 * Image view that always paints a shared default avatar and, when its drawable is a
 * BitmapDrawable, draws that bitmap cropped to a circle over it. It uses two offscreen layers and
 * SRC_IN compositing. It overrides onDraw without calling the parent, so scaleType and the image
 * matrix are not applied: the bitmap is stretched to the full view bounds.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;

public class CircleImageView extends AppCompatImageView {
    private Paint mPaint;
    private PaintFlagsDrawFilter mPfd;
    private PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Static, so it is decoded once on the first init and shared by every instance.
     */
    private static Bitmap mBmpDefault;

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if(mBmpDefault == null){
            // The cast requires ic_avatar_null to resolve to a BitmapDrawable.
            mBmpDefault = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_avatar_null)).getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mPfd);
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The destination is inset 2 px at the left and top and 4 px at the right and bottom. In a
        // 100×100 view it spans (2,2) to (96,96). mPaint must have no xfermode here, which is why
        // it is reset at the end of onDraw.
        canvas.drawBitmap(mBmpDefault, new Rect(0,0,mBmpDefault.getWidth(),mBmpDefault.getHeight()), new Rect(2, 2, getWidth() - 4, getHeight() - 4), mPaint);
        if (getDrawable() == null) {
            canvas.restoreToCount(saveCount);
            return;
        }
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        Bitmap bitmap = null;
        if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable) getDrawable();
            bitmap = d.getBitmap();
        }
        if(bitmap == null){
            canvas.restoreToCount(saveCount);
            // A drawable that is not a BitmapDrawable is drawn as is, without circular cropping,
            // over the default avatar.
            getDrawable().draw(canvas);
            return;
        }
        mPaint.setXfermode(mXfermode);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);
        // A transparent fill with SRC_IN clears the default avatar inside the circle, so it
        // remains visible only in the corners. The radius is half the width; a 100×100 view gets
        // centre (50,50) and radius 50.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, mPaint);
        canvas.restoreToCount(saveCount);
        saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        mPaint.setXfermode(null);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, mPaint);
        mPaint.setXfermode(mXfermode);
        // With SRC_IN, the bitmap survives only where the black circle was just drawn in this
        // layer.
        canvas.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()), rectF, mPaint);
        mPaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }
}
