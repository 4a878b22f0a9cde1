package com.rennotec.zyy.chengtou.http.bean;

import java.io.Serializable;

/**
 * Serializable so the logged-in customer can be passed through Intents or Bundles. Adding
 * non-serializable fields would break that.
 */
public class CustomerBean implements Serializable {


    /**
     * id : 396
     * status : 1
     * headPic : null
     * sex : 2
     * score : 20900
     * cardNumber : null
     * org_id : 3
     * loginTime : 2018-09-12 16:43:26
     * serialNumber : null
     * createTime : 2018-01-31 16:26:51
     * address : 节点1
     * username : 凯里市第一个小区
     * unitId : 14
     * areaName : 花溪区
     * cityName : 贵阳市
     * provinceName : 贵州省
     */

    public int id;
    public int status;
    public String nick;
    public String mobile;
    public String headPic;
    public String password;
    /**
     * A numeric code; the sample value is 2.
     */
    public int sex;
    public String payPwd;
    /**
     * An integer points total. The sample value 20900 fits comfortably in an int.
     */
    public int score;
    /**
     * These string fields may arrive as JSON null, as the sample shows.
     */
    public String cardNumber;
    public int org_id;
    public String openid;
    public String faceId;
    public String loginTime;
    public String serialNumber;
    public String createTime;
    public String address;
    public String username;
    public int unitId;
    public String areaName;
    public String cityName;
    public String provinceName;
}
