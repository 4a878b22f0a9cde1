/*
 * Result type carrying only the inherited errcode and errmsg, with no data field.
 */
package com.rennotec.zyy.chengtou.http.result;

public class TestPostResult extends BaseResult {
}
