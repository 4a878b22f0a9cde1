/*
 * Process-wide static holder of the signed-in user's profile fields and the last located
 * coordinates. Nothing here persists them, so they revert to Java defaults whenever the process
 * restarts.
 */
package com.rennotec.zyy.chengtou.utils;

/**
 * 内存中的登录信息，调用处从 SharedPrefUtil 读出后写入
 */
public class InitialData {
    public static int Id;
    public static String token;
    public static String nick;
    public static String picUrl;
    public static int score;
    public static String address;
    public static String provinceName;
    public static String cityName;
    public static String areaName;
    public static String faceId;
    /** 纬度、经度，由 DingWeiUtils 定位后写入 */
    public static double lat;
    /**
     * Stays 0.0, like lat, until a successful location fix is written.
     */
    public static double log;
}
