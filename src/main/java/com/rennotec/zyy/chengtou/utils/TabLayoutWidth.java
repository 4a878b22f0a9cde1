/*
 * Reshapes the tab views inside a TabLayout. reflex sizes each tab to its text width with equal
 * side margins, while setTabWidth gives every tab the same fixed width. Both post their work to
 * the layout's queue and reach the tabs through its first child, cast to LinearLayout. Both also
 * zero each tab's weight so the new width takes effect.
 */
package com.rennotec.zyy.chengtou.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调整 TabLayout 中每个 tab 的宽度（tab 都在 TabLayout 的第一个子 View 里）
 */
public class TabLayoutWidth {

    /**
     * tab 宽度与文字同宽，左右各留 marginDp
     */
    public static void reflex(final TabLayout tabLayout, final int marginDp) {
        // Posting defers the change until the view has been attached and laid out. Run immediately
        // on a fresh layout, the loop could find no tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = dp2px(tabLayout, marginDp);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findText(tabView);
                    if (textView == null) {
                        continue;
                    }
                    // Rendered text width in pixels, truncated; e.g. text measuring 84.6px gives
                    // an 84px tab. Clearing the padding next makes the tab exactly that wide.
                    int width = (int) textView.getPaint().measureText(textView.getText().toString());
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    // Weight 0 stops the strip from stretching the tab past the assigned width.
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * 每个 tab 固定宽度 widthDp
     */
    public static void setTabWidth(final TabLayout tabLayout, final int widthDp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // dp2px truncates; e.g. 75dp at density 2.75 gives 206.25, so 206px.
                    params.width = dp2px(tabLayout, widthDp);
                    params.weight = 0;
                    tabView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Returns the first direct TextView child of a tab view, or null when the tab is not a
     * ViewGroup or has none. reflex then leaves that tab unchanged.
     */
    private static TextView findText(View tabView) {
        if (tabView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return (TextView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static int dp2px(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
