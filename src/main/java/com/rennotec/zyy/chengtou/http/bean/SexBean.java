package com.rennotec.zyy.chengtou.http.bean;

public class SexBean {

    /**
     * id : 1
     * sexId : 0
     * sexName : 男
     */

    public int id;
    /**
     * The sample keys are sexId and sexName, but the field binds sex_name.
     */
    public String sex_name;
}
