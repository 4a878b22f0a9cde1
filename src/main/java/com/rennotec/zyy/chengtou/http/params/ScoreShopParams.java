/*
 * Describes a paged GET request for exchangeable goods, filtered by an int state and a point text,
 * with ScoreShopResult as the reply type. getAction reads the five constructor values from public
 * fields on each call.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ScoreShopResult;

//积分商城
public class ScoreShopParams extends JGetParams {
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int state;
    @JsonIgnore
    public String token;
    /**
     * point is a String, unlike the int fields, so it is sent exactly as given, and a null point
     * appears as point=null.
     */
    @JsonIgnore
    public String point;


    public ScoreShopParams(int pageNum, int customerId, int state,
                           String token, String point) {
        this.pageNum = pageNum;
        this.customerId = customerId;
        this.state = state;
        this.token = token;
        this.point = point;
    }

    @Override
    public String getAction() {
        // The keys follow the constructor order, so pageNum 1, customerId 5, state 0, token t and
        // point 100 give
        // appProductsExchange/ListExchangeGoods?pageNum=1&customerId=5&state=0&token=t&point=100.
        return String.format("appProductsExchange/ListExchangeGoods?pageNum=%s&customerId=%s&state=%s&token=%s&point=%s", pageNum, customerId, state, token, point);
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
        return ScoreShopResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
