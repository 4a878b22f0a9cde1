package com.rennotec.zyy.chengtou.http.bean;

public class ListBean {

    /**
     * title : 杭州阿里巴巴西溪园区美食街
     * address : 杭州阿里巴巴西溪园区
     * type : 0
     */

    public String title;
    public String address;
    /**
     * A numeric type flag; the sample value is 0.
     */
    public int type;

}
