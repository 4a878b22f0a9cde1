/*
 * Turns the multi-type adapter into a single-layout adapter by registering one delegate at
 * construction. That delegate claims every row and hands binding to the subclass's convert, so
 * subclasses only supply the layout id and convert.
 */
package com.mivaro.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的RecyclerView adapter，子类在convert里填数据
 */
public abstract class BaseRvCommonAdapter<T> extends BaseRvAdapter<T> {

    public BaseRvCommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // The anonymous delegate captures layoutId and keeps a reference to the outer adapter,
        // which is how its convert reaches the abstract method below.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item and position makes this delegate handle all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseRvCommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
