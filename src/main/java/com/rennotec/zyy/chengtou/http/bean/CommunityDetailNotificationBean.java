package com.rennotec.zyy.chengtou.http.bean;

/**
 * Os 小区通知详情
 */
public class CommunityDetailNotificationBean {
    /**
     * contents : 详情
     * create_user_name : 张三
     * end_time : 2018-03-16 15:18:55
     * id : 3333333
     * start_time : 2018-03-16 15:18:37
     * title : 附近垃圾站__
     */

    public String contents;
    /**
     * Keys are snake_case to match the response JSON directly, so field names must not be renamed.
     */
    public String create_user_name;
    public String end_time;
    public int id;
    public String start_time;
    public String title;

}
