/*
 * Binds ScoreNewListData entries into flat RecyclerView rows. The view named line shows only on
 * the first row, the icon comes from sourceId through the same 1-to-8 table ScoreJiLuAdapter uses,
 * and title, date, score with a points suffix and name fill the text views. The context is kept in
 * its own field for loading the drawables.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.result.ScoreNewListData;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreListAdapter  extends BaseRvCommonAdapter<ScoreNewListData> {
private Context mContext;

    public ScoreListAdapter(Context context, int layoutId, List<ScoreNewListData> list) {
        super(context, layoutId, list);
        mContext=context;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreNewListData data, int position) {

        // Set on both branches, so a holder recycled away from position 0 hides the line again.
        if(position == 0) {
            holder.setVisible(R.id.line,true);
        }else {
            holder.setVisible(R.id.line,false);
        }

        // Values outside 1 to 8 set no icon in this method.
        if (data.sourceId==1){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_toudi));
        }else if(data.sourceId==2){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_duihuan));
        }else if(data.sourceId==3){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_rgkc));
        }else if(data.sourceId==4){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_jzhs));
        }else if(data.sourceId==5){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_scxf));
        }else if(data.sourceId==6){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_smhs));
        }else if(data.sourceId==7){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_tixian));
        }else if(data.sourceId==8){
            holder.setImageDrawable(R.id.iv_icon,mContext.getResources().getDrawable(R.drawable.icon_ddqxth));
        }
        holder.setText(R.id.tv_score_title, data.title);
        holder.setText(R.id.t_score_time, data.date);
        // e.g. a getScore of 25 shows "25" followed by the points suffix.
        holder.setText(R.id.tv_score_jilu, data.getScore + "积分");
        holder.setText(R.id.tv_score_name, data.name);
    }


}
