package com.mivaro.sports.modulepublic.listener;

import android.content.Context;

/**
 * Description: 三方直播推荐接口
 */
public interface IPlayerJump {
    /**
     * 跳转url
     * @param matchId 三方id
     * @param context 不需要传
     * @param url  跳转整串url
     * @param b 不需要传
     */
    void PushPlayerJump(String matchId, Context context, String url, boolean b);
}
