/*
 * Result type whose data payload is typed as ShopDuiHuanDingDanBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ShopDuiHuanDingDanBean;

public class ShopDuiHuanDingDanResult extends BaseResult {
   public ShopDuiHuanDingDanBean data;
}
