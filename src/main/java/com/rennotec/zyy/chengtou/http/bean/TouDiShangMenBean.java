/*
 * Groups TouDiShangMenEntiy items under one time text label, the same shape as TouDiBean and
 * ShangMenBean.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.TouDiShangMenEntiy;

import java.util.List;

/**
 * 上门 和 投递列表
 */
public class TouDiShangMenBean {
    public List<TouDiShangMenEntiy> details;
    public String time;
}
