/*
 * Describes a GET request for hot messages. customerId is kept as a String and goes with token
 * into the query string, and getResultClass ties the request to NewsMessageResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsMessageResult;

public class NewsMessageParams extends JGetParams {
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String token;;

    public NewsMessageParams(String customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // This has the same shape as GoodsListParams but uses notice/hotMessage: customerId "15"
        // with token t1 gives notice/hotMessage?customerId=15&token=t1.
        return String.format("notice/hotMessage?customerId=%s&token=%s",customerId, token);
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
        return NewsMessageResult.class;
    }

}
