/*
 * Result type whose data stays a plain Object next to the error fields.
 */
package com.rennotec.zyy.chengtou.http.result;

public class SendPhoneCodeResult extends BaseResult {
    public Object data;
}
