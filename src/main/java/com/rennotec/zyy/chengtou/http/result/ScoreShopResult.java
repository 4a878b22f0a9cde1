/*
 * Result type whose data payload is a ScoreShopBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ScoreShopBean;

public class ScoreShopResult extends BaseResult {
     public ScoreShopBean data;
}
