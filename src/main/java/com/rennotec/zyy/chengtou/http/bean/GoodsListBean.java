package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.result.GoodsListResult;

/**
 * 商城列表
 */
public class GoodsListBean extends GoodsListResult{


    /**
     * gaode : 10.1111,12.1234
     * score : 345
     * changeNumber : 10
     * surplus : 80
     * sellerId : 33
     * imgUrl : www.baidu.com
     * orgId : 1
     * goodsName : 酸奶饼干
     * goodsId : 4
     */

    public String gaode;
    public String address;
    /**
     * These numeric-looking values are strings, so parse them before doing any arithmetic.
     */
    public String score;
    public String changeNumber;
    public String surplus;
    public int sellerId;
    public String imgUrl;
    public int orgId;
    public String goodsName;
    public int goodsId;
}
