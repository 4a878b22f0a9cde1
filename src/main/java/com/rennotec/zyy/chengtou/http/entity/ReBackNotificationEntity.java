/*
 * Public-field data holder; it keeps orderStateName as text, with no numeric state beside it.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 历史消息类
 */
public class ReBackNotificationEntity {
	public int id;
	public String address;
	public String create_time;
	public String res_name;
	public String orderStateName;
	public String goTime;
	public String content;
	public int cLookUp;
}
