package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.DingDanXiangQingResult;

/**
 * Builds the GET request for one exchange order; every value travels in the query string, so the
 * fields are kept out of the JSON body.
 */
public class DingDanXiangQingParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String orderId;;

    public DingDanXiangQingParams(int customerId, String token, String orderId) {
        this.customerId = customerId;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public String getAction() {
        // String.format with %s inserts the values unescaped, so an orderId or token holding "&"
        // or "=" would split the query.
        return String.format("appProductsExchange/appExchangeOrderDetaile?customerId=%s&token=%s&orderId=%s",customerId,token,orderId);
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
        return DingDanXiangQingResult.class;
    }

}
