/*
 * Result type whose data payload is a SysDetailNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.SysDetailNotificationBean;

public class SysDetailResult extends BaseResult {
      public SysDetailNotificationBean data;
}
