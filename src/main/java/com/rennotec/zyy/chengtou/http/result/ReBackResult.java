/*
 * Result type whose data payload is a ReBackBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ReBackBean;

public class ReBackResult extends BaseResult {
     public ReBackBean data;
}
