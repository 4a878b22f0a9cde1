/*
 * Result type whose data is a plain Object; only errcode and errmsg are typed.
 */
package com.rennotec.zyy.chengtou.http.result;

public class OpenDoorResult extends BaseResult {
    public Object data;
}
