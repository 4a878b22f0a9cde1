package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class NewsActionDetailBean {
    /**
     * contents : 你是谁呀
     * create_user_name : 张三
     * end_time : 2018-03-16 15:18:55
     * id : 3333333
     * start_time : 2018-03-16 15:18:37
     * title : 我是秦始皇
     */

    public String contents;
    public String create_user_name;
    public String end_time;
    public int id;
    public String start_time;
    public String title;
    /**
     * Holds a relative image path.
     */
    public String pic;//原“activity/四期.jpg”,

    /**
     * Both content and contents exist, and either may be the populated one.
     */
    public String content;//原详情
    public String img_url;//原头像

    public String address;
    public List<String> partakes;

}
