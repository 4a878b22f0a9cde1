/*
 * Fills popup rows from item_popup_window with each IdVOList's title and passes the tapped row's
 * IdVOList to the IdVOListZ callback, recycling rows through convertView.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.adapter.BaseSimpleAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.IdVOList;

import java.util.List;

/**
 * 积分明细中选择类型的弹窗列表，点击后回调 IdVOListZ
 */
public class IvPopupWindowAdapter extends BaseSimpleAdapter<IdVOList> {
    /**
     * Read when a row is tapped, so it may be set after the rows are bound; while it is null, taps
     * do nothing.
     */
    private IdVOListZ idVOListZ;

    public interface IdVOListZ {
        void idV(IdVOList idVOList);
    }

    public IvPopupWindowAdapter(Context context, List<IdVOList> mDatas) {
        super(context, mDatas);
    }

    public void setIdVOListZ(IdVOListZ idVOListZ) {
        this.idVOListZ = idVOListZ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_window, parent, false);
        }
        final IdVOList idVOList = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(idVOList.title);
        // A fresh listener on each bind captures this position's item, so a reused row never
        // reports the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idVOListZ != null) {
                    idVOListZ.idV(idVOList);
                }
            }
        });
        return convertView;
    }
}
