/*
 * Wraps the community notice list as CommunityNotificationEntity items held in the public field
 * list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.CommunityNotificationEntity;

import java.util.List;

/**
 * Os 小区通知
 */
public class CommunityNotificationBean {

    public List<CommunityNotificationEntity> list;
}
