/*
 * Requests one customer's own score by GET at appHome/newGetScore, with customerId and token in
 * the query string. The response is mapped to ScoreNewResult, which sits in this same package and
 * needs no import.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

//获取自己积分
public class ScoreNewParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public ScoreNewParams(int customerId,String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        return String.format("appHome/newGetScore?customerId=%s&token=%s",customerId,token);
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
        // ScoreNewResult carries a ScoreNewBean in its data field.
        return ScoreNewResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
