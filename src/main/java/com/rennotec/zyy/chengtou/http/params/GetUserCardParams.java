/*
 * Describes a GET request for a customer's card. customerId and token go into the query string,
 * and the result class, GetUserCarResult, is imported from the bean package rather than the result
 * package.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.bean.GetUserCarResult;

public class GetUserCardParams extends JGetParams {
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    /**
     * token comes before customerId here, the reverse of GetAddressParam, while the query string
     * still starts with customerId.
     */
    public GetUserCardParams(String token, int customerId) {
        this.token = token;
        this.customerId = customerId;
    }

    @Override
    public String getAction() {
        return String.format("appSetUp/getCard?customerId=%s&token=%s",customerId,token);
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
        return GetUserCarResult.class;
    }

}
