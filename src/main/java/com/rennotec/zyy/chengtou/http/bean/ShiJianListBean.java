/*
 * Wraps the report list as ShiJianListEntiy items in the field list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ShiJianListEntiy;

import java.util.List;

public class ShiJianListBean {
    public List<ShiJianListEntiy> list;
}
