/*
 * Describes a paged GET request for the list of exchangeable goods for one customer. getAction
 * puts pageNum, customerId and token into the query string, and getResultClass ties the request to
 * DuiHuanJiLiPinResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.DuiHuanJiLiPinResult;

public class DuiHuanJiLiPinParams extends JGetParams {
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public DuiHuanJiLiPinParams(int pageNum, int customerId, String token) {
        this.pageNum = pageNum;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // %s prints the ints in decimal and the token as its text: pageNum 2, customerId 15 and
        // token t1 give pageNum=2&customerId=15&token=t1, and a null token appears as null.
        return String.format("appProductsExchange/appListVendingGoods?pageNum=%s&customerId=%s&token=%s", pageNum, customerId,token);
    }

    @Override
    public boolean getExtFlag() {
        // Both flag methods return true here, as they do in the other GET params classes in this
        // package.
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
        return DuiHuanJiLiPinResult.class;
    }

}
