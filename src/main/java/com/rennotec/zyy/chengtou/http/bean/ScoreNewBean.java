/*
 * Like ScoreBean, but holds the three score totals as int values and carries customers and
 * idVOList lists instead.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.result.ScoreResult;

import java.util.List;

public class ScoreNewBean extends ScoreResult {
    public int positiveScore;
    public int negativeScore;
    public int customerCountScore;
    public List<ListCus> customers;
    public List<IdVOList> idVOList;
}
