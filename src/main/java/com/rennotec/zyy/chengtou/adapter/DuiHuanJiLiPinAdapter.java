/*
 * Shows gift items that can be redeemed. Each DuiHuanJiLiPinEntiy row loads img_url with a
 * placeholder and rounded corners and shows the title and the bare price. The constructor records
 * whether the list size is odd. In that case the final row is bound again with a plain Glide load
 * and its price gets the "积分" (points) suffix. Every bind keeps the row out of recycling.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.DuiHuanJiLiPinEntiy;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DuiHuanJiLiPinAdapter extends BaseRvCommonAdapter<DuiHuanJiLiPinEntiy> {
    private List<DuiHuanJiLiPinEntiy> duiHuanJiLiPinEntiys;
    private Context mContext;
    private boolean flag = false;

    public DuiHuanJiLiPinAdapter(Context context, int layoutId, List<DuiHuanJiLiPinEntiy> duiHuanJiLiPinEntiys) {
        super(context, layoutId, duiHuanJiLiPinEntiys);
        mContext = context;
        this.duiHuanJiLiPinEntiys = duiHuanJiLiPinEntiys;
        // Computed once from the size at construction. For example, 5 items give true and 4 give
        // false, and items added later don't change it.
        if (duiHuanJiLiPinEntiys .size() % 2 == 1) {
            flag = true;
        }

    }

    @Override
    protected void convert(ViewHolder holder, DuiHuanJiLiPinEntiy duiHuanJiLiPinEntiy, int position) {

        ImageView v = (ImageView) holder.getView(R.id.good_tupian);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext, 5));
        Glide.with(mContext).load(duiHuanJiLiPinEntiy.img_url).apply(options).into(v);

        holder.setText(R.id.tv_duihuan_good_name, duiHuanJiLiPinEntiy.title);
        // Regular rows show the price as a bare number, for example 120.
        holder.setText(R.id.tv_duihuan_good_score, String.valueOf(duiHuanJiLiPinEntiy.price));

        // Only the last item of an odd-sized list reaches this branch. The second Glide load into
        // the same view replaces the earlier request, so that image is shown without the options
        // above.
        if (flag && position == duiHuanJiLiPinEntiys.size() - 1) {
            Glide.with(mContext).load(duiHuanJiLiPinEntiy.img_url).into(v);
            holder.setText(R.id.tv_duihuan_good_name, duiHuanJiLiPinEntiy.title);
            holder.setText(R.id.tv_duihuan_good_score, duiHuanJiLiPinEntiy.price + "积分");
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }


}
