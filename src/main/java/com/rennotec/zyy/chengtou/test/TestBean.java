/*
 * Plain holder pairing a public integer id with a display name.
 */
package com.rennotec.zyy.chengtou.test;

public class TestBean {

    public int id;
    public String name;

}
