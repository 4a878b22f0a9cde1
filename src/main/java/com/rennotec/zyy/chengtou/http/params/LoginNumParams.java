/*
 * Describes a POST login with userName, macId and passWord, sent to appLogin/login, with
 * LoginResult as the result class.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.LoginResult;

public class LoginNumParams extends JPostParams {
    public String  userName;
    public String  macId;
    public String  passWord;

    /**
     * The field is spelled passWord here, while the password requests use a field named password.
     */
    public LoginNumParams(String userName, String macId, String passWord) {
        this.userName = userName;
        this.macId = macId;
        this.passWord = passWord;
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
