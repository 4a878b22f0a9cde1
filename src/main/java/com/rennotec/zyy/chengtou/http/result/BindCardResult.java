/*
 * Result type whose data payload is a single BindCarBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.BindCarBean;

public class BindCardResult extends BaseResult {
     public BindCarBean data;
}
