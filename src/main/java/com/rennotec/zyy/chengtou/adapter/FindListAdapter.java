/*
 * Multi-type news list built on the base adapter's item-view delegates. Two delegates are
 * registered in the constructor, and each reports clicks back to this adapter as its IClick.
 * setClickV forwards the tapped NewsEntity to the INewsClick that the hosting screen sets with
 * setiNewsClick, which must be set before items are tapped.
 */
package com.rennotec.zyy.chengtou.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvAdapter;
import com.rennotec.zyy.chengtou.adapter.item_view.BigImgTextView;
import com.rennotec.zyy.chengtou.adapter.item_view.InPlayerDyImgTextView;
import com.rennotec.zyy.chengtou.http.entity.NewsEntity;
import com.rennotec.zyy.chengtou.inter.IClick;
import com.rennotec.zyy.chengtou.inter.INewsClick;

import java.util.List;

public class FindListAdapter extends BaseRvAdapter<NewsEntity> implements IClick {

    /**
     * Field initialisers run after the super constructor and before the constructor body, so both
     * delegates exist by the time addItemViewDelegate is called.
     */
    InPlayerDyImgTextView inPlayerDyImgTextView = new InPlayerDyImgTextView(mContext);
    BigImgTextView bigImgTextView = new BigImgTextView(mContext);
    public INewsClick iNewsClick;

    public FindListAdapter(Context context, List<NewsEntity> dataList) {
        super(context, dataList);
        addItemViewDelegate(inPlayerDyImgTextView);
        addItemViewDelegate(bigImgTextView);
        inPlayerDyImgTextView.setiClick(this);
        bigImgTextView.setiClick(this);
    }

    @Override
    public void setClickV(NewsEntity newsEntity) {
        iNewsClick.setClick(newsEntity);
    }

    public void setiNewsClick(INewsClick iNewsClick) {
        this.iNewsClick = iNewsClick;
    }
}
