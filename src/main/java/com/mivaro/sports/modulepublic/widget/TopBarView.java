/*
 * Top bar compound view that inflates a fixed layout and exposes its four parts. Pages set the
 * title, button text and click listeners through the getters. Every constructor goes through the
 * two-argument one, so the views are always found.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * 页面顶栏：左边返回，中间标题，右边按钮或自定义区域。布局里以id layout_top_bar放入，BaseActivity会找到它。
 */
public class TopBarView extends RelativeLayout {
    private View mLeftLayout;
    private TextView mTitleTxt;
    private TextView mRightBtn;
    private View mRightLayout;

    public TopBarView(Context context) {
        // Delegating with null attrs keeps creation in code on the same inflation path as creation
        // from XML, which uses the two-argument constructor.
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain all four ids; any missing one leaves its getter returning null.
        LayoutInflater.from(context).inflate(R.layout.module_top_bar_view, this, true);
        mLeftLayout = findViewById(R.id.left_layout);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mRightBtn = (TextView) findViewById(R.id.right_btn);
        mRightLayout = findViewById(R.id.right_layout);
    }

    /**
     * The back area is returned as a plain View, so callers attach their own click handling.
     */
    public View getLeftLayout() {
        return mLeftLayout;
    }

    public TextView getTitleTxt() {
        return mTitleTxt;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    public View getRightLayout() {
        return mRightLayout;
    }
}
