/*
 * Response holder for ScoreNewParams: a BaseResult plus a ScoreNewBean payload named data.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.rennotec.zyy.chengtou.http.bean.ScoreNewBean;
import com.rennotec.zyy.chengtou.http.result.BaseResult;

public class ScoreNewResult extends BaseResult {
    public ScoreNewBean data;
}
