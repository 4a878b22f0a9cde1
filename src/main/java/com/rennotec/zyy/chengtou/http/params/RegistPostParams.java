/*
 * Holds the registration form as a POST request to appLogin/register with RegistResult as the
 * response type. With no constructor, callers assign the fields directly, and any left unset stay
 * null.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.RegistResult;

public class RegistPostParams extends JPostParams{
    /*手机号*/
    public String mobile;
    /*验证码*/
    public String code;
    /*性别*/
    public String sex;
    /*密码*/
    public String password;
    /*昵称*/
    public String username;

    @Override
    public String getAction() {
        // No query string is built here, unlike the GET classes beside it.
        return "appLogin/register";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RegistResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
