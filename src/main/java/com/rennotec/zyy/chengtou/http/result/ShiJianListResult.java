/*
 * Result type whose data payload is a single ShiJianListBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ShiJianListBean;

public class ShiJianListResult extends BaseResult {
    public ShiJianListBean data;
}
