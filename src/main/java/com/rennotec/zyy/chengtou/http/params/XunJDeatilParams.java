/*
 * Builds a GET request for a single feedback-detail record. The constructor stores the customer
 * id, record id and token, and getAction formats them into a relative query path. getHost returns
 * a fixed base host, getResultClass names XunJDetailResult as the response type, and both
 * extension flags return true.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.XunJDetailResult;

public class XunJDeatilParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;// token
    public XunJDeatilParams(int customerId,int id, String token) {
        this.customerId = customerId;
        this.id=id;
        this.token = token;

    }

    @Override
    public String getAction() {
        // For customerId 7, id 42 and token abc this returns
        // notice/feedbackDetails?customerId=7&id=42&token=abc, with the token inserted exactly as
        // given.
        return String.format("notice/feedbackDetails?customerId=%s&id=%s&token=%s", customerId,id, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return XunJDetailResult.class;
    }

    @Override
    public String getHost() {
        return "https://server.example/crra/";
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    public boolean getExtFlag() {
        return true;

    }
}
