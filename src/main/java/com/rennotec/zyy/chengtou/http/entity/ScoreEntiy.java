/*
 * Adds a time and a details list to ScoreBean; details starts as an empty list rather than null.
 */
package com.rennotec.zyy.chengtou.http.entity;

import com.rennotec.zyy.chengtou.http.bean.ScoreBean;

import java.util.ArrayList;
import java.util.List;

public class ScoreEntiy extends ScoreBean {
	public String time;
	public List<ScoreEntiyTwo> details = new ArrayList<ScoreEntiyTwo>();
}
