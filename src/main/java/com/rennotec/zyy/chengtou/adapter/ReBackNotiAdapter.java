/*
 * Binds ReBackNotificationEntity items into RecyclerView rows, showing orderStateName as the
 * title, then the content and create_time, with a red dot only while cLookUp is 0. Tapping the
 * title area starts ReBackDeatilActivity with the item's id under "newsId" and finishes the
 * hosting screen, so the context passed in must be an Activity.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ReBackNotificationEntity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.ReBackDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReBackNotiAdapter extends BaseRvCommonAdapter<ReBackNotificationEntity> {


    public ReBackNotiAdapter(Context context, int layoutId, List<ReBackNotificationEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final ReBackNotificationEntity breakEntity, final int position) {
        holder.setText(R.id.title,breakEntity.orderStateName);
        ImageView redPoint = holder.getView(R.id.red_point);
        // Both branches set visibility, so a recycled holder drops the previous item's dot.
        if(breakEntity.cLookUp==0){
            redPoint.setVisibility(View.VISIBLE);
        }else {
            redPoint.setVisibility(View.GONE);
        }
        holder.setText(R.id.content,breakEntity.content);
        holder.setText(R.id.time,breakEntity.create_time);
        LinearLayout detailView =  holder.getView(R.id.ll_title);
        // Set again on every bind, so the click sends the id of the entity now shown in this
        // holder.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("newsId", breakEntity.id);
                intent.setClass(mContext, ReBackDeatilActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
    }
}
