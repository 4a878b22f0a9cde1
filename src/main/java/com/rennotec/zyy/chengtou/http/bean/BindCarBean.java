package com.rennotec.zyy.chengtou.http.bean;

/**
 * Bound unit or address data. The sample key "id" does not match the field unitId, so that field
 * stays 0 unless the payload sends unitId.
 */
public class BindCarBean {

    /**
     * id : 1
     * unitName : 联通
     * city : 522
     * province : 60
     * nick : 秦始皇
     * address : 北京华润置地
     * area : 5213
     * cityName : 贵阳
     * provinceName : 贵州
     * areaName : 花溪
     */

    public int unitId;
    public String unitName;
    public String city;
    public String province;
    public String mobile;
    public String nick;
    public String address;
    public String area;
    public String cityName;
    public String provinceName;
    public String areaName;
}
