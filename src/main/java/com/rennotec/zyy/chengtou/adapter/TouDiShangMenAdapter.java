/*
 * Shows one row per time group: the group's time label plus a nested ScoreListView filled by a
 * MenListAdapter built from that group's details and the type given at construction.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.ReBackBeanFra;
import com.rennotec.zyy.chengtou.utils.ScoreListView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TouDiShangMenAdapter extends BaseRvCommonAdapter<ReBackBeanFra> {

    private Context mContext;
    private int type;

    public TouDiShangMenAdapter(Context context, int layoutId, List<ReBackBeanFra> datas, int type) {
        super(context, layoutId, datas);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, ReBackBeanFra reBackBeanFra, final int position) {
        holder.setText(R.id.tv_time, reBackBeanFra.time);
        ScoreListView lv_jilu = (ScoreListView) holder.getView(R.id.lv_jilu);
        // The nested list is made non-focusable and non-clickable; a new MenListAdapter is built
        // on every bind.
        lv_jilu.setFocusable(false);
        lv_jilu.setClickable(false);
        lv_jilu.setAdapter(new MenListAdapter(mContext, reBackBeanFra.details, type));

    }

}
