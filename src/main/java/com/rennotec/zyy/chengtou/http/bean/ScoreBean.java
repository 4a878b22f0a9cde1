/*
 * Extends ScoreResult with positive, negative and customer total scores held as strings, plus a
 * list of ScoreEntiy items. The totals must be parsed before any arithmetic is done on them.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ScoreEntiy;
import com.rennotec.zyy.chengtou.http.result.ScoreResult;

import java.util.List;

public class ScoreBean extends ScoreResult {

    public String positiveScore;
    public String negativeScore;
    public String customerCountScore;
    public List<ScoreEntiy> list;
}
