/*
 * Public-field data holder; device_no and error_code are ints, while both time fields are kept as
 * strings.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 消息通知详情
 */
public class MessageTestEntity {
	public int id;
	public int device_id;
	public int device_no;
	public int error_code;
	public String title;
	public String content;
	public String repair_time;
	public int status;
	public String create_time;
	public int look_up;
	public int usehuman;
}
