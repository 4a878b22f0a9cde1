/*
 * Describes one linked account: numeric id, type id, nickname, mobile number and head picture
 * address.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class BindingFamliyBean {
    public int id;
    public String typeId;
    public String nick;
    public String mobile;
    public String headPic;

}
