/*
 * Prepares a GET request for a customer's list filtered by a status text, with ReBackResult as the
 * response type. customerId, status and token are kept in public fields that getAction reads each
 * time it runs.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ReBackResult;

//首页回收列表
public class ReHomeIngParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String status;
    @JsonIgnore
    public String token;

    public ReHomeIngParams(int customerId, String status, String token) {
        this.customerId = customerId;
        this.status = status;
        this.token = token;
    }


    @Override
    public String getAction() {
        // status is a String placed verbatim, so customerId 7, status 1 and token t give
        // recoverys/queryHomeRes?customerId=7&status=1&token=t, and a null status becomes
        // status=null.
        return String.format("recoverys/queryHomeRes?customerId=%s&status=%s&token=%s", customerId, status, token);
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
        return ReBackResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
