/*
 * Each detail entry extends ScoreEntiy, so it carries its own time and its own details list.
 */
package com.rennotec.zyy.chengtou.http.entity;

public class ScoreEntiyTwo extends ScoreEntiy {
	public int sourceId;
	public String getScore;
	public String title;

}
