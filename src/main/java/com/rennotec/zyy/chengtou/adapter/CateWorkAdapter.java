/*
 * ListView adapter for GoodsListBean entries that uses the view-holder pattern. getView inflates
 * the item layout only when no convertView is offered and caches the child views in a ViewHolder
 * stored as the view's tag. It then rebinds the image, name, score and a two-colour address line
 * on every call. The list reference is kept as passed, so changes to it appear once the owner
 * calls notifyDataSetChanged.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;
import com.rennotec.zyy.chengtou.tools.GlideRoundTransform;

import java.util.List;

public class CateWorkAdapter extends BaseAdapter {
    Context mContext;
    List<GoodsListBean> dataList;
    private LayoutInflater inflater;

    public CateWorkAdapter(Context context, List<GoodsListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers that want data must index
        // dataList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // convertView is null the first time a row is shown. After that, ListView hands back a
        // scrolled-off row whose tag already holds its ViewHolder, which avoids repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_home_recyclerview_item, parent, false);
            holder.good_icon = (ImageView) convertView.findViewById(R.id.good_icon);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.good_num = (TextView) convertView.findViewById(R.id.good_num);
            holder.good_score = (TextView) convertView.findViewById(R.id.good_score);
            holder.good_address = (TextView) convertView.findViewById(R.id.good_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder drawable shows while the image loads, and the same drawable stays if the
        // load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext, 5));
        Glide.with(mContext).load(dataList.get(position).imgUrl).apply(options).into(holder.good_icon);


        holder.tv_good_name.setText(dataList.get(position).goodsName);
        // Score is shown with the points suffix, for example score 50 gives "50积分".
        holder.good_score.setText(dataList.get(position).score + "积分");
        // The address line is built as HTML, a dark "[兑换地址]" prefix followed by the address in
        // grey. For example, address "A" yields "<font color='#333333'>[兑换地址]</font><font
        // color='#b0b0b0'>A</font>".
        String s1 = "<font color='#b0b0b0'>" + dataList.get(position).address + "</font>";
        String s = "<font color='#333333'>[兑换地址]</font>" + s1;
        //处理字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.good_address.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.good_address.setText(Html.fromHtml(s));
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. There is one instance per inflated row.
     */
    static class ViewHolder {
        public ImageView good_icon;
        public TextView tv_good_name;
        public TextView good_num;
        public TextView good_score;
        public TextView good_address;

    }
}
