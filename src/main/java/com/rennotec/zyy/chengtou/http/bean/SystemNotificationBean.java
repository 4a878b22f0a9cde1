/*
 * Wraps system notices as a list of SysNotificationEntity items in list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.SysNotificationEntity;

import java.util.List;

/**
 * Os 系统通知
 */
public class SystemNotificationBean {
    public List<SysNotificationEntity> list;
}
