/*
 * Result type whose data payload is typed as ScoreBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ScoreBean;

public class ScoreResult extends BaseResult {
     public ScoreBean data;
}
