/*
 * Volley OkHttpStack subclass with no behavior of its own; its constructor passes the callback and
 * the OkHttp client builder straight to the parent.
 */
package com.mivaro.sports.modulepublic;

import com.android.volley.request.OkHttpStack;
import com.android.volley.task.ICallBackData;

import okhttp3.OkHttpClient;

public class OkHttpStachs extends OkHttpStack {

    public OkHttpStachs(ICallBackData callBackInterface, OkHttpClient.Builder builder) {
        super(callBackInterface, builder);
    }
}
