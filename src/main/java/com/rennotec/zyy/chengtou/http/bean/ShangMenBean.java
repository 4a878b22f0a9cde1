/*
 * Groups ShangMenEntiy detail items under one time text label.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ShangMenEntiy;

import java.util.List;

public class ShangMenBean {
    public List<ShangMenEntiy> details;
    public String time;
}
