/*
 * Wraps a news list of NewsEntity items in the field list.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.entity.NewsEntity;

import java.util.List;

/**
 * Os 新闻
 */
public class NewsBean {

    public List<NewsEntity> list;
}
