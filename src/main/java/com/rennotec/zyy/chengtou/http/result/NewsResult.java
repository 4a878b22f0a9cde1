/*
 * Result type whose data payload is a single NewsBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.NewsBean;

public class NewsResult extends BaseResult {
    public NewsBean data;
}
