/*
 * Result type whose data payload is a NewsMessageBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.NewsMessageBean;

public class NewsMessageResult extends BaseResult {
     public NewsMessageBean data;
}
