package com.mivaro.sports.modulepublic.common;

/**
 * 账户信息，由应用实现后交给AccountManager.setInstance
 */
public interface IAccount {
    boolean isLogin();

    String getUsername();

    String getToken();

    String getUserPropertyPPI();
}
