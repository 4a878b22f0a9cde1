package com.rennotec.zyy.chengtou.http.bean;

public class ScoreNumBean {

    /**
     * score : 6
     * count : 05362
     */
    public int score;//分数
    /**
     * A string so that leading zeros survive, as in the sample "05362".
     */
    public String count;//数量
}
