/*
 * Circular avatar that, after the parent's drawing, paints a filled question_green circle mostly
 * to the left of the view. Only a strip of mArcWidth at the left edge shows. Its mPaint is a
 * separate field from the parent's private one.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.utils.DimenUtil;

public class CircleLoseImgView extends CircleImageView {
    private int mArcWidth;
    private Context mContext;
    private Paint mPaint;



    public CircleLoseImgView(Context context) {
        this(context, null);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext  = context;
        initEx();
    }


    private void initEx(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.question_green));
        mArcWidth = DimenUtil.dip2px(mContext, 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre x is -width/2 + arcWidth with radius height/2. In a 100×100 view with
        // arcWidth 15 px, the centre is at -35 and the circle reaches x=15, so it covers a 15 px
        // sliver at the left edge.
        canvas.drawCircle(-getMeasuredWidth()/2 + mArcWidth, getMeasuredHeight()/2, getMeasuredHeight()/2, mPaint);
    }
}
