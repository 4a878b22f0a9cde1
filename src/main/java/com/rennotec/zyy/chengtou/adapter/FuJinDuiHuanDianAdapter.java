/*
 * Rows for nearby exchange points. Each ListBean shows its title, an icon chosen by type, and a
 * two-colour address line rendered from HTML with a dark "[详细地址]" prefix. The "comming" view only
 * shows a "开发中~~~" toast when tapped. Every bind marks the row non-recyclable.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.ListBean;
import com.rennotec.zyy.chengtou.tools.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FuJinDuiHuanDianAdapter extends BaseRvCommonAdapter<ListBean> {
    public FuJinDuiHuanDianAdapter(Context context, int layoutId, List<ListBean> listBeans) {
        super(context, layoutId, listBeans);
    }

    @Override
    protected void convert(ViewHolder holder, ListBean listBean, int position) {
        holder.setText(R.id.tv_name, listBean.title);

        TextView v = (TextView) holder.getView(R.id.tv_address);
        ImageView pic = (ImageView) holder.getView(R.id.iv_tubiao);
        // Types 1 and 2 pick different icons. Any other type leaves whatever image the inflated
        // layout already has.
        if (listBean.type==1){
            pic.setImageResource(R.drawable.icon_dhd_dhj_default);
        }else if(listBean.type==2){
            pic.setImageResource(R.drawable.icon_dhd_fjsj_default);
        }
        String s1 = "<font color='#b0b0b0'>" + listBean.address + "</font>";
        String s = "<font color='#333333'>[详细地址]</font>" + s1;

        //处理字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        } else {
            v.setText(Html.fromHtml(s));
        }




        TextView textView = holder.getView(R.id.comming);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast uses the mContext inherited from the base adapter.
                ToastU.showShort(mContext,"开发中~~~");
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

}
