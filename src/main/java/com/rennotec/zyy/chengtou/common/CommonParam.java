/*
 * Holds public static strings used as key names, plus a static auto-login flag that starts as
 * true. None of them is final, so any code can reassign them at runtime.
 */
package com.rennotec.zyy.chengtou.common;

public class CommonParam {
    public static String USER_ID = "user_id";
    public static boolean isAutoLogin=true;//是否自动登录

    public static String SAVE_CUSTOMER = "customer";
    public static String SAVE_TOKEN = "token";
    public static String SAVE_TOUXIANG = "touxiang";
    public static String SAVE_JIFEN = "jifen";
    public static String SAVE_ADDRESS = "address";
    public static String SAVE_RENLIAN = "renlian";


    public static String PROVINCENAME = "provinceName";
    public static String CITYNAME= "cityName";
    public static String AREANAME = "areaName";
    public static String USER_NAME = "userName";

}
