/*
 * Result type whose data payload is typed as DingDanXiangQingBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.DingDanXiangQingBean;

public class DingDanXiangQingResult extends BaseResult {
    public DingDanXiangQingBean data;
}
