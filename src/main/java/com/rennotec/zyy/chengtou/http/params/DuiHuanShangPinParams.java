/*
 * Describes a GET request that places an exchange order for one goods item. getAction passes
 * goodsId, customerId and token in the query string, and getResultClass ties the request to
 * DuiHuanShangPinResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.DuiHuanShangPinResult;

public class DuiHuanShangPinParams extends JGetParams {
    @JsonIgnore
    public int goodsId;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public DuiHuanShangPinParams(int goodsId, int customerId, String token) {
        this.goodsId = goodsId;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // goodsId 3, customerId 15 and token t1 give
        // addExchangeOrder?goodsId=3&customerId=15&token=t1.
        return String.format("appProductsExchange/addExchangeOrder?goodsId=%s&customerId=%s&token=%s", goodsId, customerId,token);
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
        // The host ends with a slash and the action path starts without one.
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DuiHuanShangPinResult.class;
    }

}
