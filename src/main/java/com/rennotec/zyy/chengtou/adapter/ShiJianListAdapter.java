/*
 * Binds one reported-event entry per row: title, content, submit time, a status label, an optional
 * result block, and up to three thumbnails. The entry's status decides the label colour and
 * whether the result row is shown. Thumbnails come from the entry's image URL list, and tapping
 * one opens BigImageViewActivity with the whole list and the tapped index. Holders are marked
 * non-recyclable after each bind, so RecyclerView does not put them back into its pool for reuse.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.mivaro.sports.modulepublic.utils.CommUtil;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ShiJianListEntiy;
import com.rennotec.zyy.chengtou.login.activity.BigImageViewActivity;
import com.rennotec.zyy.chengtou.tools.FormatUtil;
import com.rennotec.zyy.chengtou.tools.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ShiJianListAdapter extends BaseRvCommonAdapter<ShiJianListEntiy> {
    /**
     * Used for colours, image loading and starting the viewer; click handlers cast it to Activity,
     * so the adapter must be built with an Activity context.
     */
    private Context mContext;
    public ShiJianListAdapter(Context context, int layoutId, List<ShiJianListEntiy> datas) {
        super(context, layoutId, datas);
        mContext=context;
    }

    @Override
    protected void convert(final ViewHolder holder,final ShiJianListEntiy entiy, final int position) {
        // Only the first row shows the top divider, and every other row hides it.
        if(position==0){
            holder.setVisible(R.id.line,true);
        }
        else
        {
            holder.setVisible(R.id.line,false);
        }
        holder.setText(R.id.tv_shijian_title,entiy.title);
        holder.setText(R.id.tv_shijian_content,entiy.content);

        LinearLayout ll_result=holder.getView(R.id.ll_result);
        holder.setText(R.id.tv_shijian_time,entiy.subTime);
        TextView tv_result=holder.getView(R.id.tv_result);
        TextView tv_shijian_chuli=holder.getView(R.id.tv_shijian_chuli);
        // Status 0 hides the result row, and status 1 shows it with entiy.result; any other status
        // value goes through neither branch, so label and result row are left as they are.
        if(entiy.status==0){
            tv_shijian_chuli.setTextColor(mContext.getResources().getColor(R.color.color_ff5151));
            tv_shijian_chuli.setText("未处理");
            ll_result.setVisibility(View.GONE);

        }
        else if(entiy.status==1){
            tv_shijian_chuli.setTextColor(mContext.getResources().getColor(R.color.common_99));
            tv_shijian_chuli.setText("已处理");
            ll_result.setVisibility(View.VISIBLE);
            tv_result.setText(entiy.result);
        }
        // All three slots and the image strip start hidden, so a slot turns on only when the loop
        // below finds a non-empty URL for it.
        holder.setVisibleIn(R.id.view_01, false);
        holder.setVisibleIn(R.id.view_02, false);
        holder.setVisibleIn(R.id.view_03, false);
        LinearLayout imagesLayout= (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        imagesLayout.setVisibility(View.GONE);
        final ImageView imageView1,imageView2,imageView3;
        imageView1=(ImageView)holder.getView(R.id.view_01);
        imageView2=(ImageView)holder.getView(R.id.view_02);
        imageView3=(ImageView)holder.getView(R.id.view_03);
        final List<String> imgListUrl=entiy.imgUrlList;
        // An empty or missing list leaves the strip hidden; otherwise the strip is shown even if
        // every URL turns out to be empty.
        if (!CommUtil.isEmpty(imgListUrl)) {
            imagesLayout.setVisibility(View.VISIBLE);
            for (int j = 0; j < imgListUrl.size(); j++) {
                // Indices 0, 1 and 2 map to the three slots, and later indices are looped over but
                // match no branch. For example, with ["a", "", "c", "d"], slots 1 and 3 show, slot
                // 2 stays hidden, and "d" is ignored.
                if (j == 0) {
                    String imageurl = imgListUrl.get(0);
                    if (!TextUtils.isEmpty(imageurl)) {
                        ImageLoader.showRoundedImage(mContext, imageView1, FormatUtil.formatImgUrl(mContext, imageurl, "226w_1l"), R.drawable.default_icon_mid);
                        holder.setVisibleIn(R.id.view_01,true);
                    }else{
                        holder.setVisibleIn(R.id.view_01,false);
                    }

                }
                if (j == 1) {
                    String imageurl = imgListUrl.get(1);
                    if (!TextUtils.isEmpty(imageurl)) {
                        ImageLoader.showRoundedImage(mContext, imageView2, FormatUtil.formatImgUrl(mContext, imageurl, "226w_1l"), R.drawable.default_icon_mid);
                        holder.setVisibleIn(R.id.view_02, true);
                    }else{
                        holder.setVisibleIn(R.id.view_02, false);
                    }

                }
                if (j == 2) {
                    String imageurl = imgListUrl.get(2);
                    if (!TextUtils.isEmpty(imageurl)) {
                        ImageLoader.showRoundedImage(mContext, imageView3, FormatUtil.formatImgUrl(mContext, imageurl, "226w_1l"), R.drawable.default_icon_mid);
                        holder.setVisibleIn(R.id.view_03, true);
                    }else{
                        holder.setVisibleIn(R.id.view_03, false);
                    }

                }


            }
        }
        // Each listener sends the full URL list plus a fixed index (0, 1 or 2), so the viewer can
        // open on the tapped picture and still page through the others.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
        // The third thumbnail uses the push_right transition, while the first two use push_left.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The holder is marked non-recyclable after the base bind, so RecyclerView does not return
        // it to the pool once it scrolls off.
        holder.setIsRecyclable(false);
    }

}
