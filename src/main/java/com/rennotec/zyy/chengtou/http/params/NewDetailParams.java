/*
 * Describes a GET request for one news item by id. It is built like the activity and knowledge
 * detail requests and ties the request to NewsDetailResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsDetailResult;

public class NewDetailParams extends JGetParams {
    @JsonIgnore
    public int id;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;;

    public NewDetailParams(int id, int customerId, String token) {
        this.id = id;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // id 4 with customerId 15 and token t1 gives getNewsById?id=4&customerId=15&token=t1, and
        // a null token appears as null.
        return String.format("appDiscovery/getNewsById?id=%s&customerId=%s&token=%s", id, customerId,token);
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
        return NewsDetailResult.class;
    }

}
