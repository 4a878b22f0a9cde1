/*
 * Describes a POST request that resets a password from a mobile number, a new password and a code,
 * with no customerId or token, sent to appLogin/resetPassword.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ForgetPasswordResult;

public class ForgetPasswordPostParams extends JPostParams {
    public String  mobile;
    public String  password;
    public String  code;

    public ForgetPasswordPostParams(String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }

    @Override
    public String getAction() {
        return "appLogin/resetPassword";
    }


    @Override
    public String getHost() {
        return "https://backend.example/crra/";
    }

    /**
     * FixPasswordPostParams names this same result class.
     */
    @Override
    public Class<? extends IResult> getResultClass() {
        return ForgetPasswordResult.class;
    }
}
