/*
 * Holds a list of ListBean places. The list starts out empty rather than null when the object is
 * constructed.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.ArrayList;
import java.util.List;

public class FuJingDuiHuanDaiBean {
  public List<ListBean> list;

    public FuJingDuiHuanDaiBean() {
        list = new ArrayList<>();
    }
}
