/*
 * Prepares a paged GET request for score list details at appHome/getScoreListDetail with
 * ScoreResult as its response type. The constructor stores the customer id, token and page number
 * for getAction to format.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ScoreResult;

public class ScoreParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    /**
     * Stored as pageNo but sent under the query key pageNum.
     */
    @JsonIgnore
    public int pageNo;
    public ScoreParams(int customerId, String token,int pageNo) {
        this.customerId = customerId;
        this.token = token;
        this.pageNo = pageNo;
    }

    @Override
    public String getAction() {
        // With customerId 2, token t and pageNo 3 the action is
        // appHome/getScoreListDetail?customerId=2&token=t&pageNum=3.
        return String.format("appHome/getScoreListDetail?customerId=%s&token=%s&pageNum=%s",customerId,token,pageNo);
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
        return ScoreResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
