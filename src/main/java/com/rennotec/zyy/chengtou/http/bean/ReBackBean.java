/*
 * Wraps the recycling list as ReBackEntity items in the field list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.ReBackEntity;

import java.util.List;

/**
 * Os  回收列表
 */
public class ReBackBean {

    public List<ReBackEntity> list;
}
