/*
 * Builds a GET request for one page of feedback messages. The constructor stores the customer id,
 * page number and token, and getAction formats them into the query path. getHost returns a fixed
 * base host, getResultClass points the response at XunJNotificationResult, and both extension
 * flags return true.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.XunJNotificationResult;

public class XunJNotificationParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;// token
    public XunJNotificationParams(int customerId,int pageNumber, String token) {
        this.customerId = customerId;
        this.pageNumber = pageNumber;
        this.token = token;

    }

    @Override
    public String getAction() {
        // For customerId 7, pageNumber 2 and token abc the path is
        // notice/feedbackMessage?customerId=7&pageNumber=2&token=abc, with the page value passed
        // through unchanged.
        return String.format("notice/feedbackMessage?customerId=%s&pageNumber=%s&token=%s", customerId,pageNumber, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return XunJNotificationResult.class;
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
