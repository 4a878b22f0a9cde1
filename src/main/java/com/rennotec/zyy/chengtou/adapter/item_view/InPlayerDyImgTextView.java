/*
 * Renders every news row except the first as a compact list item with title, time and either a
 * thumbnail or a text summary. It pairs with BigImgTextView, which takes position 0, and it
 * forwards taps on a row to the registered IClick.
 */
package com.rennotec.zyy.chengtou.adapter.item_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.NewsEntity;
import com.rennotec.zyy.chengtou.inter.IClick;
import com.rennotec.zyy.chengtou.tools.FormatUtil;
import com.rennotec.zyy.chengtou.tools.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InPlayerDyImgTextView implements ItemViewDelegate<NewsEntity> {

    public Context mContext;

    public IClick iClick;

    public InPlayerDyImgTextView(Context context) {
        mContext = context;
    }

    public void setiClick(IClick iClick) {
        this.iClick = iClick;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_find_list;
    }

    @Override
    public boolean isForViewType(NewsEntity item, int position) {
        return position!=0;
    }

    @Override
    public void convert(ViewHolder holder, final NewsEntity findListBean, int position) {
        holder.setText(R.id.title, findListBean.title);

        ImageView imageView  = holder.getView(R.id.image);
        TextView textView = holder.getView(R.id.content);

        String imags= findListBean.pic;
        // TextUtils.isEmpty treats null and "" alike, so a missing pic shows the summary instead
        // of the image. Each branch sets both views' visibility because recycled holders keep
        // whatever the previous row left.
        if(!TextUtils.isEmpty(imags)){
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // As in the header row, the drawable id is the placeholder and error image.
            ImageLoader.showRoundedImage(mContext, imageView,
                    FormatUtil.formatImgUrl(mContext,findListBean.pic, "226w_1l"),R.drawable.default_icon_crr);
        }else{
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        // The content text is filled in both branches, but it is visible only when the entity has
        // no picture.
        holder.setText(R.id.content, findListBean.contents);
        holder.setText(R.id.time, findListBean.create_time);

        RelativeLayout relativeLayout = holder.getView(R.id.view);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setiClick must have been called before the first tap, or this call throws a
                // NullPointerException.
                iClick.setClickV(findListBean);
            }
        });

    }
}
