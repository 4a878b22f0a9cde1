/*
 * Data wrapper for ShangMenResult: a count kept as a String plus a list of ShangMenBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ShangMenBean;

import java.util.List;

public class ShangMenTwoResult {
    public String count;
    public List<ShangMenBean> list;
}
