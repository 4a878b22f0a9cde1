package com.rennotec.zyy.chengtou.http.bean;

/**
 * Os 系统通知详情
 */
public class SysDetailNotificationBean {
    /**
     * content : 回复脸上一本迷茫成都朋友圈
     * create_time : 2018-03-16 14:36:33
     * id : 3333
     * title : 你是谁呀
     */

    public String content;
    public String create_time;
    public int id;
    public String title;
    /**
     * A read flag whose value is set by the server.
     */
    public int cLookUp;//判断是否查看
}
