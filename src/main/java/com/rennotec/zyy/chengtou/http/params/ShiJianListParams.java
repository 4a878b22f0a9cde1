/*
 * Builds a paged GET request for a customer's report list at appReport/getAppReportList, with
 * ShiJianListResult as the reply type. The constructor takes page number, customer id and token in
 * that order.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ShiJianListResult;

//事件列表
public class ShiJianListParams extends JGetParams {
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public int coutomerId;
    @JsonIgnore
    public String token;

    /**
     * pageNumber and coutomerId are both ints, so the compiler cannot catch them swapped at a call
     * site.
     */
    public ShiJianListParams(int pageNumber, int coutomerId, String token) {
        this.pageNumber = pageNumber;
        this.coutomerId = coutomerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The id goes out under the key coutomerId, spelled as the field. With pageNumber 1,
        // coutomerId 6 and token t the action is
        // appReport/getAppReportList?pageNumber=1&coutomerId=6&token=t.
        return String.format("appReport/getAppReportList?pageNumber=%s&coutomerId=%s&token=%s", pageNumber, coutomerId, token);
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
        return ShiJianListResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
