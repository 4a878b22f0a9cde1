/*
 * Response type named by XunJNotificationParams, with its data typed as XunJNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.XunJNotificationBean;

public class XunJNotificationResult extends BaseResult {
     public XunJNotificationBean data;
}
