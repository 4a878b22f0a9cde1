/*
 * Describes a paged GET request for the knowledge list. It is built like GetActionListParams, with
 * only the action path differing, and it returns the shared NewsResult class.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.NewsResult;

public class GetKnowListParams extends JGetParams {
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    public GetKnowListParams(int pageNumber, String token, int customerId) {
        this.pageNumber = pageNumber;
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public String getAction() {
        // The constructor takes token before customerId, but the query lists customerId first:
        // page 2 for customer 15 gives pageNumber=2&customerId=15&token=t1.
        return String.format("appDiscovery/getKnowledgeList?pageNumber=%s&customerId=%s&token=%s", pageNumber, customerId,token);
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
        return NewsResult.class;
    }

}
