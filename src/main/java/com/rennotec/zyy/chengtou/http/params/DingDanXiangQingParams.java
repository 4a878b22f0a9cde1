/*
 * Describes a GET request for the detail of one exchange order. getAction formats customerId,
 * token and orderId into the query string, and getResultClass ties the request to
 * DingDanXiangQingResult. The two text values pass through encode first, so characters such as &
 * or a space in them are escaped within the query.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.DingDanXiangQingResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DingDanXiangQingParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String orderId;;

    public DingDanXiangQingParams(int customerId, String token, String orderId) {
        this.customerId = customerId;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public String getAction() {
        // customerId is an int, so its digits need no encoding; token "a b&c" with orderId "7"
        // ends the query as token=a+b%26c&orderId=7.
        return String.format("appProductsExchange/appExchangeOrderDetaile?customerId=%s&token=%s&orderId=%s",customerId,encode(token),encode(orderId));
    }

    /**
     * String.valueOf turns a null into the text null before encoding. UTF-8 is a charset every
     * Java platform must support, so the catch that returns the raw text is not expected to run.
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
        return DingDanXiangQingResult.class;
    }

}
