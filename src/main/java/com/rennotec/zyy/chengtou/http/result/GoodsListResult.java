/*
 * Result type whose data is a List of GoodsListBean rather than a single object.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.GoodsListBean;

import java.util.List;

public class GoodsListResult extends BaseResult {
    public List<GoodsListBean> data;
}
