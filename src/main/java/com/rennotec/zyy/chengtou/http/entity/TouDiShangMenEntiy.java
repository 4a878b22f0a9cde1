/*
 * Field for field the same as ShangMenEntiy, with public fields and no methods.
 */
package com.rennotec.zyy.chengtou.http.entity;

public class TouDiShangMenEntiy {
	public String getScore;
	public String weight;
	public int statue;
	public String title;
	public String restore;
}
