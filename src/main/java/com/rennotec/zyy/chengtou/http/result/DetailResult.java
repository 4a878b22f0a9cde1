/*
 * Result type whose data payload is a single DetailBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.DetailBean;

public class DetailResult extends BaseResult {
     public DetailBean data;
}
