/*
 * Describes a GET request that cancels an exchange order. customerId, token and orderId go into
 * the query string, and getResultClass ties the request to QuXiaoDingDanResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.QuXiaoDingDanResult;

public class QuXiaoDingDanParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int orderId;

    public QuXiaoDingDanParams(int customerId, String token, int orderId) {
        this.customerId = customerId;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public String getAction() {
        // orderId is an int here, while DingDanXiangQingParams takes it as a String and encodes
        // it; customerId 15, token t1 and orderId 42 give customerId=15&token=t1&orderId=42.
        return String.format("appProductsExchange/appCancelTheOrder?customerId=%s&token=%s&orderId=%s",customerId,token,orderId);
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
        return QuXiaoDingDanResult.class;
    }

}
