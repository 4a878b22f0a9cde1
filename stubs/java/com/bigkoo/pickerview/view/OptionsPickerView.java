// Stand-in for the Android-PickerView library's (com.bigkoo.pickerview) options picker: a bottom dialog with three linked columns and a confirm button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Each column is drawn as a scroll list of tappable rows, and a tap, not a wheel scroll, picks the
 * row; Android-PickerView's picker uses wheel views, where the row scrolled to the centre is the
 * choice.
 */
public class OptionsPickerView<T> {
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private final Dialog dialog;
    private final LinearLayout[] columns = new LinearLayout[3];

    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        topBar.addView(cancelButton);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(confirmButton);
        root.addView(topBar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            ScrollView scrollView = new ScrollView(context);
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(columns[i]);
            wheels.addView(scrollView, new LinearLayout.LayoutParams(0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics()), 1));
        }
        root.addView(wheels);

        // The stub always shows the picker in a Dialog, unlike Android-PickerView, which by
        // default adds the picker view to the activity's decor view and uses a dialog only in its
        // dialog mode.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionsSelect(option1, option2, option3, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * A null second or third list leaves an empty column on screen here, unlike
     * Android-PickerView, which hides that wheel.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setSelectOptions(0, 0, 0);
    }

    /**
     * Selects the given positions (the second and third are within the lists the first one links to)
     * and redraws the three columns.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        List<T> second = options2Items == null || options2Items.size() <= option1
                ? Collections.<T>emptyList() : options2Items.get(option1);
        List<T> third = options3Items == null || options3Items.size() <= option1
                || options3Items.get(option1).size() <= option2
                ? Collections.<T>emptyList() : options3Items.get(option1).get(option2);
        fillColumn(0, options1Items, option1);
        fillColumn(1, second, option2);
        fillColumn(2, third, option3);
    }

    public void show() {
        dialog.show();
    }

    private void fillColumn(final int column, List<T> items, int selected) {
        columns[column].removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            TextView textView = new TextView(context);
            textView.setText(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 12, 0, 12);
            if (i == selected) {
                textView.setTextColor(textColorCenter);
                GradientDrawable line = new GradientDrawable();
                line.setStroke(1, dividerColor);
                textView.setBackground(line);
            } else {
                textView.setTextColor(TEXT_COLOR_OUT);
            }
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (column == 0) {
                        setSelectOptions(position, 0, 0);
                    } else if (column == 1) {
                        setSelectOptions(option1, position, 0);
                    } else {
                        setSelectOptions(option1, option2, position);
                    }
                }
            });
            columns[column].addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
