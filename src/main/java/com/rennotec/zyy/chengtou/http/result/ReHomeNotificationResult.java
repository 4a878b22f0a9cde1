/*
 * Result type whose data is typed as ReBackNotificationBean despite the class name.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ReBackNotificationBean;

public class ReHomeNotificationResult extends BaseResult {
     public ReBackNotificationBean data;
}
