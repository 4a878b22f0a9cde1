/*
 * Carries one picture address. The field is package-private, so code outside this package must use
 * the getter and setter.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class PicUrl {
    String picUrl;

    public PicUrl() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


}
