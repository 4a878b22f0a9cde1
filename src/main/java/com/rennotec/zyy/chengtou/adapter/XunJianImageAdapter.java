/*
 * Shows each string of the given list as an image, loaded with Glide into the iv_image view of an
 * item_xunjian_image row, and recycles rows through convertView.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennotec.zyy.chengtou.R;

import java.util.List;

/**
 * 巡检详情的图片列表
 */
public class XunJianImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mDatas;

    public XunJianImageAdapter(Context context, List<String> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xunjian_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
        // Each bind starts a new load into the recycled ImageView, replacing whatever that row
        // showed before.
        Glide.with(mContext).load(mDatas.get(position)).into(imageView);
        return convertView;
    }
}
