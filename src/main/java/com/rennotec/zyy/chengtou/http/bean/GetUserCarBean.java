/*
 * Holds only the card serial number string returned for the user.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class GetUserCarBean {
    public String serialNumber;
}
