/*
 * Describes a paged GET request for exchange points near a given point. getAction puts customerId,
 * type, token, point and pageNum into the query string, and it passes each text value through
 * encode first. getResultClass ties the request to FuJinDuiHuanDaiResult, and both flag methods
 * return true, as in the other GET params classes here.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.FuJinDuiHuanDaiResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FuJinDuiHuanDianParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String type;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String point;
    @JsonIgnore
    public int pageNum;

    /**
     * pageNum is the value that ends up in the query string, under the same name.
     */
    public FuJinDuiHuanDianParams(int customerId, String type, String token, String point, int pageNum) {
        this.customerId = customerId;
        this.type = type;
        this.token = token;
        this.point = point;
        this.pageNum = pageNum;
    }

    /**
     * customerId 5, type a, token t, point 1,2 and pageNum 1 give
     * customerId=5&type=a&token=t&point=1%2C2&pageNum=1, because encode turns the comma into %2C.
     */
    @Override
    public String getAction() {
        // pageNum is sent under the query key pageNum, so the server reads it as a page number.
        return String.format("appNear/nearExchange?customerId=%s&type=%s&token=%s&point=%s&pageNum=%s", customerId,encode(type),encode(token),encode(point),pageNum);
    }

    /**
     * A null becomes the text null before encoding. The catch returns the raw text, but UTF-8 is
     * required on every Java platform, so that branch is not expected to run.
     */
    private static String encode(final String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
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
        return FuJinDuiHuanDaiResult.class;
    }

}
