/*
 * Describes a GET request for one knowledge item by id. id, customerId and token go into the query
 * string, and getResultClass ties the request to NewsKnowDetailResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsKnowDetailResult;

public class NewKnowDetailParams extends JGetParams {
    @JsonIgnore
    public int id;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;;

    public NewKnowDetailParams(int id, int customerId, String token) {
        this.id = id;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // id 6 with customerId 15 and token t1 gives getKnowledgeById?id=6&customerId=15&token=t1.
        // The format order matches the constructor order.
        return String.format("appDiscovery/getKnowledgeById?id=%s&customerId=%s&token=%s", id, customerId,token);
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
        return NewsKnowDetailResult.class;
    }

}
