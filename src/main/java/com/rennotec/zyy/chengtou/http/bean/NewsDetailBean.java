package com.rennotec.zyy.chengtou.http.bean;

public class NewsDetailBean {

    /**
     * author : 人民网华盛顿10月29日电
     * create_date : 2018-10-31
     * id : 1
     * content : 正文1
     * title : 单日涨逾54%，年内股价翻三倍，苹果市值首破1万亿美元
     * img_url : /a/b/c.jpg
     */

    public String author;
    public String create_date;
    public int id;
    public String content;
    public String title;
    public String pic;

    /**
     * Marked obsolete. Use content and pic instead.
     */
    public String contents;//废弃
    public String img_url;//废弃

}
