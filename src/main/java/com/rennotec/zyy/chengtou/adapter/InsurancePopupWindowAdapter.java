/*
 * Fills popup rows from item_popup_window with each ListCus's nick and passes the tapped row's
 * ListCus to the ListCusZ callback. Rows are recycled through convertView, and the caller sets the
 * callback once with setListCusZ to receive every later tap.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.adapter.BaseSimpleAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.ListCus;

import java.util.List;

/**
 * 积分明细中选择用户（家庭成员）的弹窗列表，点击后回调 ListCusZ
 */
public class InsurancePopupWindowAdapter extends BaseSimpleAdapter<ListCus> {
    /**
     * Read when a row is tapped, so it may be set after the rows are bound; while it is null, taps
     * do nothing.
     */
    private ListCusZ listCusZ;

    public interface ListCusZ {
        void ListCusZV(ListCus listCus);
    }

    public InsurancePopupWindowAdapter(Context context, List<ListCus> mDatas) {
        super(context, mDatas);
    }

    public void setListCusZ(ListCusZ listCusZ) {
        this.listCusZ = listCusZ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_window, parent, false);
        }
        final ListCus listCus = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(listCus.nick);
        // Replaced on every bind, so a recycled row reports the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listCusZ != null) {
                    listCusZ.ListCusZV(listCus);
                }
            }
        });
        return convertView;
    }
}
