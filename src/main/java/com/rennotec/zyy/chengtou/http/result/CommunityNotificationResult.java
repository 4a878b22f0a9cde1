/*
 * Result type whose data payload is a CommunityNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.CommunityNotificationBean;

public class CommunityNotificationResult extends BaseResult {
     public CommunityNotificationBean data;
}
