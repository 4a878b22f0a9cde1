/*
 * Result type with an untyped Object data field plus the inherited error fields.
 */
package com.rennotec.zyy.chengtou.http.result;

public class BindingInfoResult extends BaseResult {
  public Object data;
}
