/*
 * Describes a paged GET request for score list details filtered by user and status text. All five
 * constructor values go into the query string of appHome/newGetScoreListDetail, and the reply maps
 * to ScoreNewListResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ScoreNewListResult;

public class ScoreNewListParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String user;
    @JsonIgnore
    public String status;

    /**
     * The order is customerId, token, pageNum, user, status. user and status are both Strings, so
     * the compiler will not catch them swapped.
     */
    public ScoreNewListParams(int customerId,String token,int pageNum,String user,String status) {
        this.customerId = customerId;
        this.token = token;
        this.pageNum = pageNum;
        this.user = user;
        this.status = status;
    }

    @Override
    public String getAction() {
        // Each value is written with %s as it is, so customerId 9, token t, pageNum 1, user u and
        // status s give
        // appHome/newGetScoreListDetail?customerId=9&token=t&pageNum=1&user=u&status=s, and null
        // strings appear as null.
        return String.format("appHome/newGetScoreListDetail?customerId=%s&token=%s&pageNum=%s&user=%s&status=%s", customerId,token,pageNum,user,status);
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
        return ScoreNewListResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
