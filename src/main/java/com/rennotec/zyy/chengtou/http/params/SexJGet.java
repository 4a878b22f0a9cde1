/*
 * Sends a customer's sex as an int through a GET request to recoverys/upCustomerSex, together with
 * the customer id and token, and maps the reply to SexResult. getAction writes all three values
 * into the query string.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.SexResult;

public class SexJGet extends JGetParams {

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int sex;
    @JsonIgnore
    public String token;

    public SexJGet(int customerId, int sex, String token){
        this.customerId = customerId;
        this.sex = sex;
        this.token = token;
    }

    @Override
    public String getAction() {
        // With customerId 8, sex 1 and token t the action is
        // recoverys/upCustomerSex?customerId=8&sex=1&token=t, with the int written as plain
        // decimal.
        return String.format("recoverys/upCustomerSex?customerId=%s&sex=%s&token=%s", customerId, sex, token);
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
        return SexResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }

}
