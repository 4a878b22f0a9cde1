/*
 * Binds CommunityNotificationEntity items into RecyclerView rows: title, contents and start_time
 * as text, plus a red dot shown only while cLookUp is 0. Tapping the title area opens
 * CommunityNotificationDeatilActivity with the item's id as the "newsId" extra and then finishes
 * the current screen.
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
import com.rennotec.zyy.chengtou.http.entity.CommunityNotificationEntity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageTestAdapter extends BaseRvCommonAdapter<CommunityNotificationEntity> {


    public MessageTestAdapter(Context context, int layoutId, List<CommunityNotificationEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final CommunityNotificationEntity breakEntity, final int position) {
        holder.setText(R.id.title,breakEntity.title);
        ImageView redPoint = holder.getView(R.id.red_point);
        // Visibility is set on both branches, so a recycled row never keeps the previous item's
        // dot; any nonzero cLookUp hides it.
        if(breakEntity.cLookUp==0){
            redPoint.setVisibility(View.VISIBLE);
        }else {
            redPoint.setVisibility(View.GONE);
        }
        holder.setText(R.id.content,breakEntity.contents);
        holder.setText(R.id.time,breakEntity.start_time);
        LinearLayout detailView =  holder.getView(R.id.ll_title);
        // The listener is set again on each bind, so it captures the entity now shown in this
        // holder.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("newsId", breakEntity.id);
                intent.setClass(mContext, CommunityNotificationDeatilActivity.class);
                // mContext must be an Activity, because the next step casts it to finish the
                // screen that hosts the list.
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
    }
}
