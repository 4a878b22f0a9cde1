/*
 * Result type whose data is a List of ScoreNewListData entries.
 */
package com.rennotec.zyy.chengtou.http.result;

import java.util.List;

public class ScoreNewListResult extends BaseResult {
     public List<ScoreNewListData> data;
}
