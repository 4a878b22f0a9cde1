/*
 * Holds an integer count alongside the list of time-grouped ReBackBeanFra entries.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class ReBackData {

    public int count;
    public List<ReBackBeanFra> list;
}
