/*
 * Result type whose data payload is a NewsActionDetailBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.NewsActionDetailBean;

public class NewsActionDetailResult extends BaseResult {
   public NewsActionDetailBean data;
}
