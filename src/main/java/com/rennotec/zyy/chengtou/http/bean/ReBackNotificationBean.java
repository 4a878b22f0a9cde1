/*
 * Wraps recycling notices as a list of ReBackNotificationEntity items in list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ReBackNotificationEntity;

import java.util.List;

/**
 * Os 回收通知
 */
public class ReBackNotificationBean {
    public List<ReBackNotificationEntity> list;
}
