/*
 * Pairs the login token string with the logged-in customer's CustomerBean record.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class LoginBean {

    public String token;
    public CustomerBean customer;

}
