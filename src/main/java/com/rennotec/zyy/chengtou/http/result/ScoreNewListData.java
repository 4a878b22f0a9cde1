/*
 * One element of ScoreNewListResult's data list. Here getScore is a public int field, not a
 * method.
 */
package com.rennotec.zyy.chengtou.http.result;

public class ScoreNewListData {
     public String  name;
     public String  title;
     public String  weight;
     public int  getScore;
     public String  date;
     public int  sourceId;
}
