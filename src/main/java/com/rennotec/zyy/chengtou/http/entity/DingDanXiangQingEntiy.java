/*
 * Plain data holder for one order record, with public fields and no logic; every field keeps the
 * Java default, 0 or null, until it is assigned.
 */
package com.rennotec.zyy.chengtou.http.entity;

public class DingDanXiangQingEntiy {
	public int id;
	public String orderNo;
	public String exchangeNo;
	public String createTime;
	public String exchangeTime;
	public String sellerMobile;

	public String goodsName;
	public String imgUrl;
	public int score;
	public String address;
	public String gaode;
	public int goodsId;
	public int state;
	public int sellerUserId;
	public int deductionScore;
	public int createUserId;

}
