/*
 * Plain holder of public integer and string fields for one list entry, with no behavior.
 */
package com.rennotec.zyy.chengtou.test;

public class FindListBean {

    public int find_id;
    public String find_content;
    public String find_image;
    public int find_type;
    public String find_tile;
}
