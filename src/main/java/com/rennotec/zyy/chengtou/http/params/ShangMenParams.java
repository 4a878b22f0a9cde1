/*
 * Prepares a paged GET request for a customer's detail list at appHome/doorRecoveryDetailList. It
 * uses ReBackFragmentResult as its response type, as do the other two paged list requests built
 * the same way in this package.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ReBackFragmentResult;

public class ShangMenParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String token;

    /**
     * The order is customerId, token, pageNum. pageNum is an int and token a String, so a swap of
     * those two fails to compile.
     */
    public ShangMenParams(int customerId, String token,int pageNum) {
        this.customerId = customerId;
        this.pageNum = pageNum;
        this.token = token;
    }

    @Override
    public String getAction() {
        // With customerId 4, token t and pageNum 1 the action is
        // appHome/doorRecoveryDetailList?customerId=4&token=t&pageNum=1.
        return String.format("appHome/doorRecoveryDetailList?customerId=%s&token=%s&pageNum=%s", customerId, token,pageNum);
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
        return ReBackFragmentResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
