package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

/**
 * Os 巡监通知详情
 */
public class XunJDetailNotificationBean {
    /**
     * castTime : 2018-02-11 17:59:05
     * checkStatus : 6
     * content : 你好不好
     * gtypetitle : 拖地垃圾
     * id : 5
     * reason : 不太好
     * score : 12
     * title : 你好呀
     * weight : 28
     * imgList
     * checkStatus	:	20	巡监
     * title	:	订单主题
     * castTime		投递
     *  content			科学分类
     *  time			通知时间
     *  cLookUp		查找
     */
    public String gtypetitle;
    public String castTime;
    /**
     * A string here, although the samples show numbers, for example 20 for inspection.
     */
    public String checkStatus;
    public String content;
    public int id;
    public String reason;
    public int score;
    public String title;
    /**
     * An int, so fractional weights cannot be held.
     */
    public int weight;
    public List<String> imgList;
    public String time;
    public int cLookUp;//判断是否查看

}
