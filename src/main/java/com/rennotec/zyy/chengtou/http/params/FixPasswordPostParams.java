/*
 * Describes a POST request that changes a logged-in customer's password. It carries mobile,
 * password, code, customerId and token as public fields, and it reuses ForgetPasswordResult as its
 * result class.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ForgetPasswordResult;

public class FixPasswordPostParams extends JPostParams {
    public String  mobile;
    public String  password;
    public String  code;
    public int customerId;
    public String token;

    /**
     * customerId and token come first here, ahead of the mobile, password and code that
     * ForgetPasswordPostParams takes on their own.
     */
    public FixPasswordPostParams(int customerId, String token,String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        return "appSetUp/updatePassword";
    }


    @Override
    public String getHost() {
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ForgetPasswordResult.class;
    }
}
