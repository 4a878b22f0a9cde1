package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.result.NewsMessageResult;

/**
 * Declares its own content, id, time and title fields on top of NewsMessageResult.
 */
public class NewsMessageBean extends NewsMessageResult {

    /**
     * customerId : 266
     * imgUrl : http://pic,jpg
     * content : 你是张三
     * NewsId : 3
     * time : 2018-02-20 16:42:04
     * title : 我是标题"
     */


    public String type;

    public String content;//7
    /**
     * The sample key is NewsId, but this field binds only "id".
     */
    public int id;//3
    public String time;//2018-02-20 16:42:04
    public String title;//我是标题
}
