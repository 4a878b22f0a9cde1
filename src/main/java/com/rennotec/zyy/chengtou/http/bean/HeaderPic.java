/*
 * Carries one head-picture address string, reachable directly or through its getter and setter.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class HeaderPic {
    public String headerPic;

    public HeaderPic() {

    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }
}
