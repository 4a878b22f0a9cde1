/*
 * Describes a paged GET request for the news list. Its shape matches the activity and knowledge
 * list requests, and it returns the same NewsResult class.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsResult;

public class GetNewsListParams extends JGetParams {
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    public GetNewsListParams(int pageNumber, String token, int customerId) {
        this.pageNumber = pageNumber;
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public String getAction() {
        // new GetNewsListParams(3, "t1", 15) yields
        // getNewsList?pageNumber=3&customerId=15&token=t1, because the format order differs from
        // the constructor order.
        return String.format("appDiscovery/getNewsList?pageNumber=%s&customerId=%s&token=%s", pageNumber, customerId,token);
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
