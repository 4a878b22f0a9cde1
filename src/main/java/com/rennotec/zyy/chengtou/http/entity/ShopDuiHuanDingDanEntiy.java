/*
 * Public-field data holder with a subset of DingDanXiangQingEntiy's fields, without exchangeTime,
 * sellerMobile, sellerUserId, deductionScore and createUserId.
 */
package com.rennotec.zyy.chengtou.http.entity;

public class ShopDuiHuanDingDanEntiy {
	public int goodsId;
	public int id;
	public String orderNo;
	public String exchangeNo;
	public String createTime;

	public String goodsName;
	public String imgUrl;
	public int score;
	public String address;
	public String gaode;
	public int state;

}
