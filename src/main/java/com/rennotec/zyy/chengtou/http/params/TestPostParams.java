/*
 * Minimal POST request carrying one public code field to /appLogin/register, mapped to
 * TestPostResult and pointed at a different host from the other requests here.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.TestPostResult;

public class TestPostParams extends JPostParams {
    public String code;

    @Override
    public String getAction() {
        return "/appLogin/register";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TestPostResult.class;
    }

    @Override
    public String getHost() {
        return "http://192.168.99.146:8080";
    }
}
