/*
 * Result type whose data is a DataBean, alongside errcode and errmsg.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.DataBean;

public class CancleResult extends BaseResult {
    public DataBean data;
}
