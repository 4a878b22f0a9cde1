package com.rennotec.zyy.chengtou.http.bean;

public class SexBean {

    /**
     * id : 1
     * sexId : 0
     * sexName : 男
     */

    public int id;
    public String sexName;
}
