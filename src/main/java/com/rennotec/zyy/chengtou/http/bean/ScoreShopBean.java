/*
 * Wraps the score-shop goods as a list of GoodsListBean items.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class ScoreShopBean {
    public List<GoodsListBean> list;
}
