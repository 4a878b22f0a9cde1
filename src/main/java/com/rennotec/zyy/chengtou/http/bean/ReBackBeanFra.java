/*
 * Groups a list of ReBackDetail items under one time text label.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class ReBackBeanFra {
    /**
     * time : 2018-04
     * details : [{"statue":2}]
     */

    public String time;
    public List<ReBackDetail> details;
}
