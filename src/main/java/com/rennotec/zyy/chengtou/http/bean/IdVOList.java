/*
 * Despite its plural-looking name, holds one item only: a string id and a title.
 */
package com.rennotec.zyy.chengtou.http.bean;

public class IdVOList {
    public String id;
    public String title;
}
