/*
 * Public-field data holder for one record that carries numeric status codes alongside their
 * display names.
 */
package com.rennotec.zyy.chengtou.http.entity;

import java.util.List;

public class ReBackEntity {
	public int userId;
	public int id;
	public String mobile;
	public String nick;
	public String address;
	public String res_name;
	public String remark;
	public String reserveremark;
	public String imgUrl;
	public int order_state;
	public String orderStateName;
	public String create_time;
	public int restore;
	public int refuse;
	public String refuseName;
	public String goTime;
	public int look_up;
	public int cLookUp;
	public int isDelete;
	/**
	 * Not initialized, so it stays null unless it is assigned.
	 */
	public List<String> imgList;
	public int customer_id;
	public int total_money;
}
