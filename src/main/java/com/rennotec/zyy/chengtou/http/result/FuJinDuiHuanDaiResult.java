/*
 * Result type whose data payload is typed as FuJingDuiHuanDaiBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.FuJingDuiHuanDaiBean;

public class FuJinDuiHuanDaiResult extends BaseResult {
      public FuJingDuiHuanDaiBean data;
}
