/*
 * Extends MultiItemTypeAdapter with bulk clear and append that edit its mDatas list in place.
 * Neither method notifies the adapter, so callers refresh the view themselves after changing data.
 */
package com.mivaro.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView多类型条目的基类adapter，加上数据的清空和追加
 */
public class BaseRvAdapter<T> extends MultiItemTypeAdapter<T> {

    public BaseRvAdapter(Context context, List<T> datas) {
        // A null list becomes an empty ArrayList, so mDatas is never null afterwards.
        super(context, datas == null ? new ArrayList<T>() : datas);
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
