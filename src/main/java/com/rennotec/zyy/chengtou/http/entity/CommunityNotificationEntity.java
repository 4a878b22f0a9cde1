/*
 * Public fields only; unset ints stay 0 and unset strings stay null.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 园区通知
 */
public class CommunityNotificationEntity {
	public int id;
	public String title;
	public String contents;
	public String start_time;
	public String end_time;
	public int cLookUp;
}
