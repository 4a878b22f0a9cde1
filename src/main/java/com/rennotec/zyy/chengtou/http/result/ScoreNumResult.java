/*
 * Result type whose data payload is a single ScoreNumBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ScoreNumBean;

public class ScoreNumResult extends BaseResult {
    public ScoreNumBean data;
}
