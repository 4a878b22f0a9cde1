/*
 * Prepares a paged GET request for a customer's exchange orders at
 * appProductsExchange/appListPageExchangeOrder, filtered by an int state, with
 * ShopDuiHuanDingDanResult as the reply type. getAction reads the four public fields on every
 * call.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ShopDuiHuanDingDanResult;

//我的商城订单
public class ShopDuiHuanDingDanParams extends JGetParams {
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int state;

    /**
     * pageNum and customerId are both ints and come first, so a swap between them still compiles.
     */
    public ShopDuiHuanDingDanParams(int pageNum, int customerId, String token, int state) {
        this.pageNum = pageNum;
        this.customerId = customerId;
        this.token = token;
        this.state = state;
    }


    @Override
    public String getAction() {
        // With pageNum 1, customerId 5, token t and state 2 the action is
        // appProductsExchange/appListPageExchangeOrder?pageNum=1&customerId=5&token=t&state=2.
        return String.format("appProductsExchange/appListPageExchangeOrder?pageNum=%s&customerId=%s&token=%s&state=%s", pageNum, customerId, token, state);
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
        return ShopDuiHuanDingDanResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
