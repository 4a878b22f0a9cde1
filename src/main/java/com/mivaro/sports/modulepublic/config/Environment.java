/*
 * initConfig copies the built-in default host into Common.HOST_URL. Until it runs, that field is
 * still the empty string.
 */
package com.mivaro.sports.modulepublic.config;

import com.mivaro.sports.modulepublic.common.Common;

/**
 * 环境配置，Application启动时加载
 */
public class Environment {
    /**
     * 接口默认地址，请求参数没有给host时使用
     */
    private static final String HOST_URL = "https://backend.example/crra/";

    public static void initConfig() {
        Common.HOST_URL = HOST_URL;
    }
}
