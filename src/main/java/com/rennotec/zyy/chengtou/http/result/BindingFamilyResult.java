/*
 * Result type whose data payload is a single BindingFamilyOBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.BindingFamilyOBean;

public class BindingFamilyResult extends BaseResult {
    public BindingFamilyOBean data;
}
