/*
 * Redeemable goods rows. Each GoodsListBean row loads its image with a placeholder and rounded
 * corners and shows the name, the score with "积分", the remaining count and a two-colour exchange
 * address. The exchange button reports taps, with the row position and bean, to the
 * MyClickListener set through setmListener. When surplus equals "0", the button is disabled and
 * restyled. Every bind marks the row non-recyclable.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodsListAdapter extends BaseRvCommonAdapter<GoodsListBean> {
    private Context mContext;
    private MyClickListener mListener;

    public GoodsListAdapter(Context context, int layoutId, List<GoodsListBean> goodsListBeans) {
        super(context, layoutId, goodsListBeans);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsListBean goodsListBean, final int position) {

        ImageView view = (ImageView) holder.getView(R.id.good_icon);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext, 5));
        Glide.with(mContext).load(goodsListBean.imgUrl).apply(options).into(view);
        holder.setText(R.id.tv_good_name, goodsListBean.goodsName);

        final TextView v = (TextView) holder.getView(R.id.good_address);
        holder.setText(R.id.good_score, goodsListBean.score + "积分");
        // For example, surplus 3 gives "剩余3个".
        holder.setText(R.id.good_num, "剩余" + goodsListBean.surplus + "个");
        // The address comes first in grey, after a darker "[兑换地址]" prefix, and is parsed as HTML
        // below.
        String s1 = "<font color='#454545'>" + goodsListBean.address + "</font>";
        String s = "<font color='#121212'>[兑换地址]</font>" + s1;
        //处理字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        } else {
            v.setText(Html.fromHtml(s));
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        Button button = holder.getView(R.id.bt_duihuan);
        // Comparing from the literal means a null surplus counts as available. Only the exact
        // string "0" disables the button.
        if ("0".equals(goodsListBean.surplus))
        {
            button.setEnabled(false);
            button.setTextColor(mContext.getResources().getColor(R.color.white));
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        }
        // The listener is set even on a disabled button, but Android doesn't deliver clicks to
        // disabled views.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, passed along with the bean so the
                // listener knows which row was tapped.
                mListener.clickListener(v, position, goodsListBean);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    /**
     * Callback that receives the tapped button, its row position and the bound bean.
     */
    public interface MyClickListener {
        void clickListener(View view, int position, GoodsListBean goodsListBean);
    }


    public void setmListener(MyClickListener mListener) {
        this.mListener = mListener;
    }
}
