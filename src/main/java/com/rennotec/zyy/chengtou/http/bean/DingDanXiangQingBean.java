/*
 * Wraps the single order of an exchange-order detail reply. The order's own fields live in
 * DingDanXiangQingEntiy, not here.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.DingDanXiangQingEntiy;

public class DingDanXiangQingBean {

    /**
     * order : {"del":0,"eid":333,"score":20,"goodsId":12,"id":6,"number":"11","orderTime":"2019-01-04 10:29:47","orderTypeName":"可兑换","status":2}
     */

    public DingDanXiangQingEntiy order;
}
