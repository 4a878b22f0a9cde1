/*
 * Binds ScoreEntiy groups into RecyclerView rows: each row shows the group's time and fills a
 * nested ListView with a new ScoreJiLuAdapter built over that group's details on every bind.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.widget.ListView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ScoreEntiy;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseRvCommonAdapter<ScoreEntiy> {
private Context mContext;

    public ScoreAdapter(Context context, int layoutId, List<ScoreEntiy> list) {
        super(context, layoutId, list);
        mContext=context;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreEntiy entiy, int position) {
        holder.setText(R.id.tv_time,entiy.time);
        ListView lv_jilu= (ListView) holder.getView(R.id.lv_jilu);
        // A fresh adapter on each bind means a recycled row lists the current group's details, not
        // those of the item it showed before.
        lv_jilu.setAdapter(new ScoreJiLuAdapter(mContext,entiy.details));
    }
}
