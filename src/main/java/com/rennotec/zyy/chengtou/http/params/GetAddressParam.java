/*
 * Describes a GET request for a customer's address. customerId and token go into the query string,
 * and getResultClass ties the request to GetAddressResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.GetAddressResult;

public class GetAddressParam extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public GetAddressParam(int customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // customerId 15 with token t1 gives recoverys/myAddress?customerId=15&token=t1, and a null
        // token appears as the text null.
        return String.format("recoverys/myAddress?customerId=%s&token=%s",  customerId,token);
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
        return GetAddressResult.class;
    }

}
