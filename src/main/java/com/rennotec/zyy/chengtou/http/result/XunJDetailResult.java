/*
 * Response type named by XunJDeatilParams, with its data typed as XunJDetailNotificationBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.XunJDetailNotificationBean;

public class XunJDetailResult extends BaseResult {
     public XunJDetailNotificationBean data;
}
