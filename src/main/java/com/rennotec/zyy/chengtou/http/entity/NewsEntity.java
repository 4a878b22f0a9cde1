/*
 * Public-field data holder; create_time is kept as an unparsed string.
 */
package com.rennotec.zyy.chengtou.http.entity;

/**
 * 物业资讯
 */
public class NewsEntity {
	public int id;
	public String title;
	public String contents;
	public String create_time;
	public String pic;
}
