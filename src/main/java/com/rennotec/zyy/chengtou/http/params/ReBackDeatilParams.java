/*
 * Builds a GET request for the detail of one record. The constructor stores a customer id, a
 * record id and a token, getAction formats them into the query string, and getResultClass names
 * ReBackDetailResult as the type the reply maps to.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ReBackDetailResult;

//回收详情
public class ReBackDeatilParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;

    public ReBackDeatilParams(int customerId, int id, String token) {
        this.customerId = customerId;
        this.id = id;
        this.token = token;
    }

    @Override
    public String getAction() {
        // With customerId 12, id 5 and token abc this yields
        // notice/recoveryDetails?customerId=12&id=5&token=abc, and a null token is written as the
        // text null.
        return String.format("notice/recoveryDetails?customerId=%s&id=%s&token=%s", customerId, id, token);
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
        return ReBackDetailResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
