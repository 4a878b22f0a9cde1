/*
 * Describes a POST login with userName, macId and code, sent to appLogin/login, with LoginResult
 * as the result class.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.LoginResult;

public class LoginCodeParams extends JPostParams {
    public String  userName;
    public String  macId;
    public String  code;

    /**
     * This class shares its action and result class with LoginNumParams; the two differ only in
     * carrying code instead of passWord.
     */
    public LoginCodeParams(String userName , String macId , String code) {
        this.userName = userName;
        this.macId = macId;
        this.code = code;
    }

    @Override
    public String getAction() {
        return "appLogin/login";
    }


    @Override
    public String getHost() {
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LoginResult.class;
    }
}
