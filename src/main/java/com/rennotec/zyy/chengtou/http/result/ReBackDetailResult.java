/*
 * Result type whose data payload is typed as ReBackDetailNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ReBackDetailNotificationBean;

public class ReBackDetailResult extends BaseResult {
     public ReBackDetailNotificationBean data;
}
