/*
 * Result type whose data stays a plain Object; only errcode and errmsg are typed.
 */
package com.rennotec.zyy.chengtou.http.result;

public class BindingSubResult extends BaseResult {
    public  Object data;
}
