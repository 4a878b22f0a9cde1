/*
 * Result type for a community notice detail, with its data typed as
 * CommunityDetailNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.CommunityDetailNotificationBean;

public class CommunityNotificationDetailResult extends BaseResult {
    public CommunityDetailNotificationBean data;
}
