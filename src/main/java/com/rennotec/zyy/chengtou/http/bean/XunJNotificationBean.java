/*
 * Wraps a list of XunJNotificationEntity items in one public field.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.XunJNotificationEntity;

import java.util.List;

/**
 * 消息通知Bean
 */
public class XunJNotificationBean {
	public List<XunJNotificationEntity> list;
}
