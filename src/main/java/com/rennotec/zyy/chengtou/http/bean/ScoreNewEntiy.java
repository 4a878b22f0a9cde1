/*
 * Describes one score entry: date and name text, an integer score, a title and a source id.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class ScoreNewEntiy {
    public String date;
    public String name;
    public int getScore;
    public String title;
    public int sourceId;
}
