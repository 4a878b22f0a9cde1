/*
 * Public-field data holder; price is an int, so it holds no fractional amounts.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 兑换奖励数据Entiy
 */
public class DuiHuanJiLiPinEntiy {
	public int id;
	public int price;
	public String title;
	public String img_url;
}
