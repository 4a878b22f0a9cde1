/*
 * Same fields as TouDiShangMenEntiy except restore; getScore is a String field.
 */
package com.rennotec.zyy.chengtou.http.entity;

public class TouDiEntiy {
	public String getScore;
	public String weight;
	public int statue;
	public String title;
}
