package com.rennotec.zyy.chengtou.http.bean;

/**
 * Os 回收通知详情
 */
public class ReBackDetailNotificationBean {
    /**
     * content : 精通refund2杀发了
     * create_time : 2018-02-10 15:45:00
     * id : 6
     * orderStateName : null
     * res_name : null
     * total_money : 123654
     * imgUrls 首页  imgUrl 详情   goTime 预约时间 imgUrls,create_time,orderStateName
     */

    public String address;
    public String content;
    public String create_time;
    public int id;
    public String res_name;
    /**
     * An int amount; the sample is 123654.
     */
    public int total_money;
    public String imgUrls;
    /**
     * A read flag whose value is set by the server.
     */
    public int cLookUp;//判断是否查看
    public String goTime;//预约时间
    public String orderStateName;
    public String imgUrl;

}
