/*
 * Describes one customer entry with a numeric id and a nickname string.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class ListCus {
    /**
     * id : 32
     * nick : ,
     */

    public int id;
    public String nick;
}
