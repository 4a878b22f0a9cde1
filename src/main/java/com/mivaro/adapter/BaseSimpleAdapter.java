/*
 * Base for ListView and GridView adapters backed by a list. Count, item lookup and ids all read
 * mDatas, and subclasses add getView. clear and addAll change the list without notifying the view,
 * so callers call notifyDataSetChanged themselves.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView的基类adapter，子类实现getView
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseSimpleAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list is replaced by an empty ArrayList, so mDatas is never null and getCount
        // returns 0 for it.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows are inserted or removed
        // before it.
        return position;
    }

    public void clear() {
        mDatas.clear();
    }

    /**
     * null不追加
     */
    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }
}
