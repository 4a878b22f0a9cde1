/*
 * Result type whose data payload is a DuiHuanJiLiPinBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.DuiHuanJiLiPinBean;

public class DuiHuanJiLiPinResult extends BaseResult {
    public DuiHuanJiLiPinBean data;
}
