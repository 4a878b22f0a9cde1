/*
 * Result type whose data stays a plain Object; only the error fields are typed.
 */
package com.rennotec.zyy.chengtou.http.result;

public class DuiHuanShangPinResult extends BaseResult {
    public Object data;
}
