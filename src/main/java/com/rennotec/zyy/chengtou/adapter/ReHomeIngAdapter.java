/*
 * Binds ReBackEntity orders into RecyclerView rows: name, state text, an expected-visit line for
 * order_state 1, and up to four rounded thumbnails taken from imgList. Each bind first hides every
 * image slot, then shows only the slots whose url is non-empty. Tapping a thumbnail opens
 * BigImageViewActivity on the full url list at that slot's index. The row's button and body send
 * the entity id to the IReBack callback, so setiReBack must be called before any row is tapped,
 * and the context must be an Activity for the casts in the click handlers.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ReBackEntity;
import com.rennotec.zyy.chengtou.inter.IReBack;
import com.rennotec.zyy.chengtou.login.activity.BigImageViewActivity;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ReHomeIngAdapter extends BaseRvCommonAdapter<ReBackEntity> {
    /**
     * Compared with "1" on every bind to pick the button label and passed to the callback with
     * detail taps, so it must not be null.
     */
    String type;

    public ReHomeIngAdapter(Context context, int layoutId, List<ReBackEntity> list,String type) {
        super(context, layoutId, list);
        this.type = type;
    }


    @Override
    protected void convert(ViewHolder holder, final ReBackEntity breakEntity, final int position) {
        // All four slots are hidden first because holders are recycled; without this reset, a row
        // with fewer images would still show slots left from an earlier item.
        holder.setVisibleIn(R.id.view_01, false);
        holder.setVisibleIn(R.id.view_02, false);
        holder.setVisibleIn(R.id.view_03, false);
        holder.setVisibleIn(R.id.view_04, false);

        holder.setText(R.id.title, breakEntity.res_name);
        holder.setText(R.id.status, breakEntity.orderStateName);
        // Only order_state 1 shows the expected visit time built from goTime; every other state
        // hides that line.
        if(breakEntity.order_state==1){
            holder.setVisible(R.id.time_yuji, true);
            holder.setText(R.id.time_yuji, "预计上门时间:" + breakEntity.goTime);
        }else {
            holder.setVisible(R.id.time_yuji, false);
        }
        // The image strip starts hidden and is shown only when imgList is non-empty.
        LinearLayout mimages = (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        mimages.setVisibility(View.GONE);
        ImageView view01 = (ImageView) holder.getView(R.id.view_01);
        ImageView view02 = (ImageView) holder.getView(R.id.view_02);
        ImageView view03 = (ImageView) holder.getView(R.id.view_03);
        ImageView view04 = (ImageView) holder.getView(R.id.view_04);
        final List<String> imgListUrl = breakEntity.imgList;
        // Built on each bind: corners rounded with radius 5 by GlideRoundTransform, and
        // default_icon_mid used both while loading and on error.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 5))
                .error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid);
        if (!CommUtil.isEmpty(imgListUrl)) {//存在图片url 加载出来
            mimages.setVisibility(View.VISIBLE);
            // Slot i shows imgList[i] for i from 0 to 3, and entries past the fourth match no
            // branch. An empty url hides its slot, e.g. ["a", "", "c"] shows slots 1 and 3, hides
            // slot 2 and leaves slot 4 hidden from the reset.
            for (int i = 0; i < imgListUrl.size(); i++) {
                if(i==0){
                    String url = imgListUrl.get(0);
                    if(!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(view01);
                        holder.setVisibleIn(R.id.view_01, true);
                    }else {
                        holder.setVisibleIn(R.id.view_01, false);
                    }
                }
                if(i==1){
                    String url = imgListUrl.get(1);
                    if(!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(view02);
                        holder.setVisibleIn(R.id.view_02, true);
                    }else {
                        holder.setVisibleIn(R.id.view_02, false);
                    }
                }
                if(i==2){
                    String url = imgListUrl.get(2);
                    if(!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(view03);
                        holder.setVisibleIn(R.id.view_03, true);
                    }else {
                        holder.setVisibleIn(R.id.view_03, false);
                    }
                }
                if(i==3){
                    String url = imgListUrl.get(3);
                    if(!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(view04);
                        holder.setVisibleIn(R.id.view_04, true);
                    }else {
                        holder.setVisibleIn(R.id.view_04, false);
                    }
                }
            }

        }
        // Each slot sends the whole url list with its own index; slot i always holds imgList[i],
        // so the index points at the tapped image.
        view01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        view02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
        // Slots 3 and 4 use the right-push transition, while slots 1 and 2 use the left-push one.
        view03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        view04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        Button mCancelClick = (Button) holder.getView(R.id.re_shangm);
        // Only type "1" gets the first label; any other type gets the second, and both go to the
        // same click handler below.
        if(type.equals("1")){
            mCancelClick.setText("取消预约");
        }else {
            mCancelClick.setText("删除订单");
        }

        // Either label routes to iReBack.setClick with the entity id, so the callback must already
        // be set when the button is tapped.
        mCancelClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReBack.setClick(breakEntity.id);

            }
        });
        LinearLayout view = (LinearLayout) holder.getView(R.id.view);
        // A tap on the row body passes the id together with this adapter's type to setDetail.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReBack.setDetail(breakEntity.id,type);
            }
        });

    }
    /**
     * Receives button and row taps; it stays null until setiReBack is called.
     */
    public IReBack iReBack;
    public void setiReBack(IReBack iReBack){
        this.iReBack = iReBack;
    }
}
