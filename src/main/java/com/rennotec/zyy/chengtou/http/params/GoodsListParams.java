/*
 * Describes a GET request for hot commodities. customerId is held as a String and goes with token
 * into the query string, and getResultClass ties the request to GoodsListResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.GoodsListResult;

public class GoodsListParams extends JGetParams {
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String token;;

    public GoodsListParams(String customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Because customerId is a String, a null one prints as customerId=null instead of a
        // number; "15" with token t1 gives customerId=15&token=t1.
        return String.format("notice/hotCommodity?customerId=%s&token=%s",customerId, token);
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
        return GoodsListResult.class;
    }

}
