/*
 * Lists system notifications with title, content and creation time, plus a red dot when the item
 * is unread (cLookUp is 0). Tapping the title area opens SysDeatilActivity with the item's id as
 * "newsId", then finishes the current screen. mContext comes from the base adapter and must be an
 * Activity for that cast.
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
import com.rennotec.zyy.chengtou.http.entity.SysNotificationEntity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.SysDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SysAdapter extends BaseRvCommonAdapter<SysNotificationEntity> {


    public SysAdapter(Context context, int layoutId, List<SysNotificationEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SysNotificationEntity breakEntity, final int position) {
        holder.setText(R.id.title, breakEntity.title);
        ImageView imgTag = (ImageView) holder.getView(R.id.red_point);
        // Only a cLookUp of exactly 0 shows the dot; any other value hides it.
        if (breakEntity.cLookUp == 0) {
            imgTag.setVisibility(View.VISIBLE);
        } else {
            imgTag.setVisibility(View.GONE);
        }
        holder.setText(R.id.content, breakEntity.content);
        holder.setText(R.id.time, breakEntity.create_time);

        LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);
        // The listener sits on ll_title rather than the whole row, so only that area opens the
        // detail.
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SysDeatilActivity.class);
                intent.putExtra("newsId", breakEntity.id);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

    }
}
