/*
 * Result type whose data payload is a single SystemNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.SystemNotificationBean;

public class SystemNotificationResult extends BaseResult {
    public SystemNotificationBean data;
}
