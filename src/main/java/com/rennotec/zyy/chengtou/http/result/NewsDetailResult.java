/*
 * Result type whose data payload is a single NewsDetailBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.NewsDetailBean;

public class NewsDetailResult extends BaseResult {
    public NewsDetailBean data;
}
