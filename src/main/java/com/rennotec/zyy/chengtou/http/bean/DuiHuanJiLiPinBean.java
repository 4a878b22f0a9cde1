/*
 * Wraps a page of exchangeable gifts as a list of DuiHuanJiLiPinEntiy items.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.DuiHuanJiLiPinEntiy;

import java.util.List;

public class DuiHuanJiLiPinBean {
    public List<DuiHuanJiLiPinEntiy> list;
}
