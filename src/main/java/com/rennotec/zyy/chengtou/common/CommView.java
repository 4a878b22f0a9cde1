/*
 * Builds custom tab views for a TabLayout and restyles their labels when the selection changes, in
 * one of two looks chosen by type. Callers first add the tabs, then call listTab to attach a view
 * built from tabList to each tab. Later, selection events call updateTabStyleTextView, which needs
 * the custom view that listTab installed.
 */
package com.rennotec.zyy.chengtou.common;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;

import java.util.List;

public class CommView {

    Context mContext;
    List<String> tabList;
    int type;//0表示主页tab，1表示消息tab

    public CommView(Context context,List<String> tabList,int type) {
        this.mContext = context;
        this.tabList = tabList;
        this.type = type;
    }

    public View getTabView(int position) {
        View view;
        // Any type other than 0 uses the message layout. Both layouts need a TextView with id
        // tab_item_textview, and position must be a valid index into tabList. Inflating with a
        // null parent drops the root's layout_ attributes.
        if(type==0){
            view = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_textview);
            tv.setText(tabList.get(position));
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.tab_message_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_textview);
            tv.setText(tabList.get(position));
        }
        return view;
    }

    public void listTab(TabLayout tabLayout) {
        // tabList needs at least getTabCount() entries, or getTabView throws
        // IndexOutOfBoundsException. A null tab is skipped, but its index still uses up a tabList
        // entry.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }
    }

    public void updateTabStyleTextView(TabLayout.Tab tab, boolean isSelected) {
        // Type 0 changes only the weight and keeps common_33 in both states; other types also
        // switch the colour to home_red when selected. The label is re-read from tab.getText(), so
        // the tab's own text, not tabList, decides what is shown. tab.getCustomView() must be
        // non-null here.
        if (type==0) {
            if (isSelected) {
                //选中加粗
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(mContext.getResources().getColor(R.color.common_33));
                textView.setText(tab.getText());
            } else {
                //未选中 大小正常
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mContext.getResources().getColor(R.color.common_33));
                textView.setText(tab.getText());
            }
        }else {
            if (isSelected) {
                //选中 颜色变红加粗
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(mContext.getResources().getColor(R.color.home_red));
                textView.setText(tab.getText());
            } else {
                //未选中 黑色不加粗
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mContext.getResources().getColor(R.color.common_33));
                textView.setText(tab.getText());
            }
        }
    }

}
