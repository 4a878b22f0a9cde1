/*
 * Public-field data holder; it uses content where CommunityNotificationEntity uses contents.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 系统通知
 */
public class SysNotificationEntity {
	public int id;
	public String title;
	public String content;
	public String create_time;
	public int cLookUp;
}
