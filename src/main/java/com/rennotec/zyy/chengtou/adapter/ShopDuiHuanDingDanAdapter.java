/*
 * Renders points-exchange orders: product image, name, points cost, a two-colour HTML address
 * line, and a detail button whose drawable follows the order state. Tapping the detail button on
 * an unredeemed order (state 0) shows the exchange-code dialog; for other states, and for any tap
 * on the row, it opens DingDanXiangQingActivity with the order id and state. The cancel button is
 * passed straight to the caller's MyClickListener. When type is 2, opening the detail screen also
 * finishes the hosting Activity.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.chengtou.login.activity.DingDanXiangQingActivity;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;
import com.rennotec.zyy.chengtou.utils.ErWeiMaDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopDuiHuanDingDanAdapter extends BaseRvCommonAdapter<ShopDuiHuanDingDanEntiy> {

    /**
     * The same list object given to the base class, kept here so the row click can look up an
     * order by position.
     */
    private List<ShopDuiHuanDingDanEntiy> shopDuiHuanDingDanEntiys = new ArrayList<>();

    private Context mContext;
    private MyClickListener mListener;

    /**
     * Stays 0 with the four-argument constructor; only the value 2 changes behaviour, by finishing
     * the host Activity after the detail screen opens.
     */
    int type = 0;

    public interface MyClickListener {
        void clickListener(View view, int index, ShopDuiHuanDingDanEntiy shopDuiHuanDingDanEntiy);
    }

    public ShopDuiHuanDingDanAdapter(Context context, int layoutId, List<ShopDuiHuanDingDanEntiy> shopDuiHuanDingDanEntiys, MyClickListener mListener) {
        super(context, layoutId, shopDuiHuanDingDanEntiys);
        mContext = context;
        this.shopDuiHuanDingDanEntiys = shopDuiHuanDingDanEntiys;
        this.mListener = mListener;
    }

    public ShopDuiHuanDingDanAdapter(Context context, int layoutId, List<ShopDuiHuanDingDanEntiy> shopDuiHuanDingDanEntiys, MyClickListener mListener, int type) {
        super(context, layoutId, shopDuiHuanDingDanEntiys);
        mContext = context;
        this.shopDuiHuanDingDanEntiys = shopDuiHuanDingDanEntiys;
        this.mListener = mListener;
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final ShopDuiHuanDingDanEntiy shopDuiHuanDingDanEntiy, final int position) {
        ImageView iv_shop_icon = holder.getView(R.id.iv_shop_icon);
        ImageButton bt_xiangqing = holder.getView(R.id.bt_xiangqing);
        ImageButton bt_quxiao = holder.getView(R.id.bt_quxiao);
        // Centre-crops, then applies GlideRoundTransform with 5. The same drawable is used while
        // loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(mContext, 5))
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid);
        Glide.with(mContext)
                .load(shopDuiHuanDingDanEntiy.imgUrl)
                .apply(options)
                .into(iv_shop_icon);
        holder.setText(R.id.tv_shop_name, shopDuiHuanDingDanEntiy.goodsName);
        holder.setText(R.id.tv_shop_score, shopDuiHuanDingDanEntiy.score + "积分");

        // The label and the address get separate font colours; the address is put into the markup
        // as it is.
        String fontAddress = "<font color='#454545'>" + shopDuiHuanDingDanEntiy.address + "</font>";
        String addressHtml = "<font color='#121212'>[兑换地址]" + "</font>" + fontAddress;
        TextView tv_shop_address = holder.getView(R.id.tv_shop_address);
        // From API 24 (N) the flagged fromHtml overload is used; older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_shop_address.setText(Html.fromHtml(addressHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_shop_address.setText(Html.fromHtml(addressHtml));
        }
        // State 0, 1 and 2 each pick a button drawable, but only state 0 also sets the button
        // visible explicitly.
        if (shopDuiHuanDingDanEntiy.state == 0) {
            bt_xiangqing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_qdh));
            bt_xiangqing.setVisibility(View.VISIBLE);
        } else if (shopDuiHuanDingDanEntiy.state == 1) {
            bt_xiangqing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_ydh));
        } else if (shopDuiHuanDingDanEntiy.state == 2) {
            bt_xiangqing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_yqx));
        }

        bt_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read at tap time from the bound entity, so only unredeemed orders open
                // the exchange-code dialog.
                if (shopDuiHuanDingDanEntiy.state == 0) {
                    ErWeiMaDialog.xiaoFeiMa(shopDuiHuanDingDanEntiy.exchangeNo, mContext);
                } else {
                    Intent it = new Intent(mContext, DingDanXiangQingActivity.class);
                    it.putExtra("orderId", shopDuiHuanDingDanEntiy.id);
                    it.putExtra("state", shopDuiHuanDingDanEntiy.state);
                    mContext.startActivity(it);
                    if (type == 2) {
                        ((Activity) mContext).finish();
                    }
                }


            }
        });
        bt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the view, the position at bind time and the entity, so the listener can
                // act on the order without looking it up again.
                mListener.clickListener(v, position, shopDuiHuanDingDanEntiy);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
        // The row click looks up the order by the position captured at bind time, so the list must
        // still hold that item when tapped. The context is cast to Activity when type is 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, DingDanXiangQingActivity.class);
                it.putExtra("orderId", shopDuiHuanDingDanEntiys.get(position).id);
                it.putExtra("state", shopDuiHuanDingDanEntiys.get(position).state);
                mContext.startActivity(it);
                if (type == 2) {
                    ((Activity) mContext).finish();
                }
            }
        });

    }
}
