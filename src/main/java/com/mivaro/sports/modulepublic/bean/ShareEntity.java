/*
 * Serializable so it can be passed in an Intent or Bundle; all five fields start as null.
 */
package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * 分享内容：链接、标题、图标地址、描述和本地图片路径
 */
public class ShareEntity implements Serializable {
    public String url;
    public String title;
    public String icon;
    public String content;
    public String picPath;
}
