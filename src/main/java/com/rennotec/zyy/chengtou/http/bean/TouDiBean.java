/*
 * Groups TouDiEntiy detail items under one time text label.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.TouDiEntiy;

import java.util.List;

public class TouDiBean {
    public List<TouDiEntiy> details;
    public String time;
}
