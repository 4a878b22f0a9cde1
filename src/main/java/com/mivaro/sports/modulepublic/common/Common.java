/*
 * Global mutable holder; any code can overwrite HOST_URL at run time.
 */
package com.mivaro.sports.modulepublic.common;

public class Common {
    /**
     * 请求参数没有给host时使用的默认地址，由Environment.initConfig设置
     */
    public static String HOST_URL = "";
}
