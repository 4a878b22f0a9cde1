/*
 * Backs a photo picker grid for an upload form. It shows each selected path with a close icon and
 * adds one trailing "add" cell while there is room. Removing a photo is left to the
 * MyClickListener supplied by the caller, which gets the tapped cell's index.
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

public class ShiJianShangChuanAdapter extends BaseAdapter {
	
	private List<String>mList;
	private LayoutInflater inflater;
	private Context mContext;
	private MyClickListener mListener;
	private int position;
	public interface MyClickListener {
		public void clickListener(View view,int index);
	}
	
	public ShiJianShangChuanAdapter(Context mContext,List<String>mList,MyClickListener mListener){
		this.mContext=mContext;
		this.mList=mList;
		this.inflater=LayoutInflater.from(mContext);
		this.mListener=mListener;
	}

	/**
	 * With 2 paths, count is 3: cells 0 and 1 show photos and cell 2 is the add button. With 3
	 * paths, count would be 4, so it returns 3 and no add cell appears.
	 */
	public int getCount() {
		// one extra slot for the "add" button, at most 3 items in total
		int count = (mList == null) ? 1 : (mList.size() + 1);
        if (count > 3) {
        	return mList.size();
        }
		return count;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so no state carries
		// over between cells.
		convertView = inflater.inflate(R.layout.grid_item, parent, false);  
		
		
		ImageView picIv = (ImageView) convertView  
				.findViewById(R.id.pic_iv);  
		ImageView cutIv = (ImageView) convertView  
				.findViewById(R.id.iv_close);  
		
		// The close icon reports its cell position, and the listener decides what to remove and
		// must refresh the grid itself.
		cutIv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mListener.clickListener(v, position);
			}
		});
		
		// Any position at or past the list size is the add cell: it shows the add drawable and
		// hides the close icon.
		if (position < mList.size()) {  
			final String splitPicPath = mList.get(position);  
			Glide.with(mContext).load(splitPicPath).into(picIv);
		} else {
			picIv.setImageResource(R.drawable.btn_tianjia);  
			cutIv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
