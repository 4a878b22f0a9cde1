/*
 * Public-field data holder; instances are collected in XunJNotificationBean.list.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 巡检记录类
 */
public class XunJNotificationEntity {
	public int id;
	public String gtypetitle;
	public String content;
	public String title;
	public String inspectTime;
	public int cLookUp;
}
