/*
 * Holds one recycling order's details as public fields. These cover the state code and its display
 * name, address, total money, resource name, people, times, refusal reason and restore text. The
 * image data comes as both single strings (imgUrls, imgUrl) and lists (imgList, imgListUrl), and
 * nothing here keeps them in step. total_money is an int, so fractional amounts cannot be held.
 */
package com.rennotec.zyy.chengtou.http.bean;

import java.util.List;

public class DetailBean {
    /**
     * id : 93
     * order_state : 2
     * orderStateName : 服务记录
     * total_money : 16
     * res_name : 废弃大件
     * nick : 张三疯
     * goTime : 2018-04-10 15:54
     * create_time : 2018-04-09 20:46:27
     * restore:重量
     * refuseName:原因（后台拒绝返回）
     * reserveremark:预约备注
     */

    public int id;
    public int order_state;
    public String orderStateName;
    public String address;
    public int total_money;
    public String res_name;
    public String remark;
    public String userName;
    public String content;
    public String mobile;
    public String nick;
    public String goTime;
    public String create_time;
    public String refuseName;
    public String restore;
    public String resTypeName;
    public String imgUrls;
    public String reserveremark;
    public String imgUrl;
    public List<String> imgList;
    public List<String> imgListUrl;
}
