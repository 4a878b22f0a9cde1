/*
 * Renders the first row of a news list as a large card with title, summary, picture and creation
 * time. It accepts only position 0, and InPlayerDyImgTextView accepts every other position, so a
 * multi-type adapter holding both picks exactly one layout per row. Taps are forwarded to the
 * registered IClick.
 */
package com.rennotec.zyy.chengtou.adapter.item_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.http.entity.NewsEntity;
import com.rennotec.zyy.chengtou.inter.IClick;
import com.rennotec.zyy.chengtou.tools.FormatUtil;
import com.rennotec.zyy.chengtou.tools.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BigImgTextView implements ItemViewDelegate<NewsEntity> {

    public Context mContext;

    public IClick iClick;

    public BigImgTextView(Context context) {
        mContext = context;
    }

    public void setiClick(IClick iClick) {
        this.iClick = iClick;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_find_big;
    }

    @Override
    public boolean isForViewType(NewsEntity item, int position) {
        // Only the position decides, and the item content is ignored, so whatever entity sits at
        // index 0 gets the large layout.
        return position==0;
    }

    @Override
    public void convert(ViewHolder holder, final NewsEntity findListBean, int position) {
        holder.setText(R.id.find_title, findListBean.title);

        holder.setText(R.id.find_content, findListBean.contents);
        ImageView imageView  = holder.getView(R.id.image);
        // The drawable id is the placeholder and error image of showRoundedImage.
        ImageLoader.showRoundedImage(mContext, imageView,
                FormatUtil.formatImgUrl(mContext,findListBean.pic, "226w_1l"),R.drawable.default_icon_big);

        holder.setText(R.id.find_time, findListBean.create_time);

        LinearLayout linearLayout = holder.getView(R.id.view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap hands the bound entity to iClick. setiClick must have been called before
                // any tap, otherwise this throws a NullPointerException.
                iClick.setClickV(findListBean);
            }
        });

    }
}
