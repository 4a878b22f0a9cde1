/*
 * Lists ScoreEntiyTwo records in a ListView, one activity_score_jilu_item row each, showing an
 * icon chosen by sourceId, the title and the score with a points suffix. Rows are recycled through
 * a ViewHolder kept in the view tag. The list passed to the constructor replaces the empty default
 * and is read directly on each call, so changes to it show after the caller notifies the adapter.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ScoreEntiyTwo;

import java.util.ArrayList;
import java.util.List;

public class ScoreJiLuAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * The empty default is replaced in the constructor, so counts and rows come from the caller's
     * list.
     */
    private List<ScoreEntiyTwo> mDatas=new ArrayList<>();
    public ScoreJiLuAdapter(Context context, List<ScoreEntiyTwo> data)
    {
        mInflater = LayoutInflater.from(context);
        mDatas=data;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.activity_score_jilu_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.TVTitle = (TextView) convertView.findViewById(R.id.tv_score_title);
            viewHolder.TVScoreJiLu = (TextView) convertView.findViewById(R.id.tv_score_jilu);
            viewHolder.IVTuPian= (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Forces the icon to 80 by 80 with 20 left and top margins on every bind; layout params
        // are in pixels, so the size on screen depends on screen density.
        ViewGroup.LayoutParams linearParams = viewHolder.IVTuPian.getLayoutParams();
        linearParams.height = 80;// 控件的高强制设成80
        linearParams.width = 80;// 控件的宽强制设成80
        // The changed params are copied into new RelativeLayout params, which assumes the icon's
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams newLayoutParams=new RelativeLayout.LayoutParams(linearParams);
        newLayoutParams.setMargins(20,20,0,0);
        viewHolder.IVTuPian.setLayoutParams(newLayoutParams);

         ScoreEntiyTwo scoreEntiyTwo = mDatas.get(position);
        // sourceId values 1 to 8 each pick one icon; any other value sets none here.
        if (scoreEntiyTwo.sourceId==1){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_toudi);
        }else if(scoreEntiyTwo.sourceId==2){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_duihuan);
        }else if(scoreEntiyTwo.sourceId==3){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_rgkc);
        }else if(scoreEntiyTwo.sourceId==4){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_jzhs);
        }else if(scoreEntiyTwo.sourceId==5){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_scxf);
        }else if(scoreEntiyTwo.sourceId==6){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_smhs);
        }else if(scoreEntiyTwo.sourceId==7){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_tixian);
        }else if(scoreEntiyTwo.sourceId==8){
            viewHolder.IVTuPian.setImageResource(R.drawable.icon_ddqxth);
        }

        viewHolder.TVTitle.setText(scoreEntiyTwo.title);
        // e.g. a getScore of 10 shows "10" followed by the points suffix.
        viewHolder.TVScoreJiLu.setText(scoreEntiyTwo.getScore+"积分");
        return convertView;
    }

    private class ViewHolder
    {
        TextView TVTitle,TVScoreJiLu;
        ImageView IVTuPian;


    }
}
