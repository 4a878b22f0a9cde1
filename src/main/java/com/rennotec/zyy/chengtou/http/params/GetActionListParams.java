/*
 * Describes a paged GET request for the activity list. pageNumber, customerId and token go into
 * the query string in that order, and getResultClass returns NewsResult, the class shared with the
 * news and knowledge list requests.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsResult;

public class GetActionListParams extends JGetParams {
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    public GetActionListParams(int pageNumber, String token, int customerId) {
        this.pageNumber = pageNumber;
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public String getAction() {
        // The key here is pageNumber, not the pageNum used by the exchange requests. Page 1 for
        // customer 15 with token t1 gives getActivityList?pageNumber=1&customerId=15&token=t1.
        return String.format("appDiscovery/getActivityList?pageNumber=%s&customerId=%s&token=%s", pageNumber, customerId,token);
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
    public String getHost() {
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return NewsResult.class;
    }

}
