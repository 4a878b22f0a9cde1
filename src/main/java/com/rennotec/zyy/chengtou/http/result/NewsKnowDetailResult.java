/*
 * Result type whose data payload is typed as NewsKnowDetailBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.NewsKnowDetailBean;

public class NewsKnowDetailResult extends BaseResult {
     public NewsKnowDetailBean data;
}
