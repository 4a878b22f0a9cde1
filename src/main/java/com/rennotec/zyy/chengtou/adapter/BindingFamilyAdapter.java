/*
 * Lists the family members bound to an account. Each BindingFamliyBean row loads headPic with
 * Glide through a rounded-corner transform into a circular image and fills in nick and mobile. A
 * "主账号" (main account) label is shown only when typeId is "1". Every bind marks the row
 * non-recyclable, so each position keeps its own holder.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.BindingFamliyBean;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindingFamilyAdapter extends BaseRvCommonAdapter<BindingFamliyBean> {
    private List<BindingFamliyBean> bindingFamilyResults;
    private Context mContext;
    private boolean flag = false;

    public BindingFamilyAdapter(Context context, int layoutId, List<BindingFamliyBean> bindingFamilyResults) {
        super(context, layoutId, bindingFamilyResults);
        mContext = context;
        this.bindingFamilyResults = bindingFamilyResults;

    }

    @Override
    protected void convert(ViewHolder holder, BindingFamliyBean bindingFamilyResult, int position) {
        CircleImageView v = (CircleImageView) holder.getView(R.id.iv_icon);
        TextView view = (TextView) holder.getView(R.id.tv_type);


        // Rounded corners with radius 5 are applied through GlideRoundTransform. No placeholder is
        // set, so the view shows nothing until the picture arrives.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 5));
        Glide.with(mContext).load(bindingFamilyResult.headPic).apply(options).into(v);
        holder.setText(R.id.tv_name, bindingFamilyResult.nick);
        holder.setText(R.id.tv_mobile, bindingFamilyResult.mobile);
        // Comparing from the literal means a null typeId simply hides the label. INVISIBLE rather
        // than GONE keeps the label's space, so the rows stay aligned.
        if ("1".equals(bindingFamilyResult.typeId))
        {
            view.setVisibility(View.VISIBLE);
            view.setText("主账号");
        }
        else
        {
            view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // super binds the data first, then the holder is taken out of RecyclerView's reuse pool.
        holder.setIsRecyclable(false);
    }


}
