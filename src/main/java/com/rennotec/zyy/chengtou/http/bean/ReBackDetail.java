/*
 * Describes one recycling detail: score, restore, source id, statue code, title and weight text.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class ReBackDetail {
    public int getScore;
    public int restore;
    public int sourceId;

    public int statue;
    public String title;
    public String weight;
}
