/*
 * Data wrapper for TouDiResult: a count kept as a String plus a list of TouDiBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.TouDiBean;

import java.util.List;

public class TouDiTwoResult {
    public String count;
    public List<TouDiBean> list;
}
