/*
 * Plain address payload carried as GetAddressResult's data. It stores the region codes and their
 * display names in separate string fields, alongside nickname, picture, mobile, unit and code
 * strings.
 */
package com.rennotec.zyy.chengtou.http.result;

public class GetAddressBean {
    public String nick;
    public String headPic;
    public String mobile;
    public String province;//省ID
    public String city;//市ID
    public String area;//区ID
    public String address;//详细地址
    public String unitName;
    public String unitId;
    public String code;
    public String provinceName;//省名称
    public String cityName;//市名称
    public String areaName ;//区名称
}
