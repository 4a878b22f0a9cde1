/*
 * Holds errcode and errmsg, the response fields shared by every class that extends it.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.android.volley.pojos.result.IResult;

public class BaseResult extends IResult {
    public String errmsg;
    public int errcode;
}
