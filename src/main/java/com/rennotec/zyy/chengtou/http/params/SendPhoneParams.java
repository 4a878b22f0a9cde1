/*
 * Asks by GET for a verification code to be sent to a mobile number, passing the number and a code
 * type in the query of appLogin/sendAppCode. It carries no customer id or token, and the reply
 * type is SendPhoneCodeResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.SendPhoneCodeResult;

public class SendPhoneParams extends JGetParams {
    @JsonIgnore
    public String type;//验证码类型
    @JsonIgnore
    public String mobile;//手机号

    /**
     * Takes mobile first, then type. Both are Strings, so a swapped call still compiles.
     */
    public SendPhoneParams(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    public String getAction() {
        // With mobile m and type 1 the action is appLogin/sendAppCode?mobile=m&type=1.
        return String.format("appLogin/sendAppCode?mobile=%s&type=%s", mobile, type);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SendPhoneCodeResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
