/*
 * Binds notification entities into recycler rows, showing title, content and inspection time, with
 * a red dot on unread rows. Tapping a row's title area opens the detail screen for that entity and
 * closes the current screen.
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
import com.rennotec.zyy.chengtou.http.entity.XunJNotificationEntity;
import com.rennotec.zyy.chengtou.login.activity.messagedetail.XunJDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class XunJAdapter extends BaseRvCommonAdapter<XunJNotificationEntity> {

    public XunJAdapter(Context context, int layoutId, List<XunJNotificationEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final XunJNotificationEntity breakEntity, int position) {
        holder.setText(R.id.title,breakEntity.title);
        ImageView red_point = holder.getView(R.id.red_point);
        // Only a cLookUp of exactly 0 shows the dot, and any other value hides it. Both branches
        // set visibility because a recycled row keeps the previous row's state.
        if(breakEntity.cLookUp==0){
            red_point.setVisibility(View.VISIBLE);
        }else{
            red_point.setVisibility(View.GONE);
        }
        holder.setText(R.id.content,breakEntity.content);
        holder.setText(R.id.time,breakEntity.inspectTime);
        LinearLayout ll_title = holder.getView(R.id.ll_title);
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen gets the entity id under the key newsId. mContext is cast to
                // Activity for finish(), so it must hold an Activity or the cast throws after the
                // new screen has started.
                intent.putExtra("newsId",breakEntity.id);
                intent.setClass(mContext, XunJDeatilActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
    }
}
