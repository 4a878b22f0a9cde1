/*
 * Adds a list of ShopDuiHuanDingDanEntiy exchange orders to the fields inherited from
 * ShopDuiHuanDingDanResult.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.chengtou.http.result.ShopDuiHuanDingDanResult;

import java.util.List;

public class ShopDuiHuanDingDanBean extends ShopDuiHuanDingDanResult {
    public List<ShopDuiHuanDingDanEntiy> list;
}
