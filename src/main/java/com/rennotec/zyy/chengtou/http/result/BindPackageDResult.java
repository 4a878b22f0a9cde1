/*
 * Result type whose data is a plain Object; only the inherited error fields are typed.
 */
package com.rennotec.zyy.chengtou.http.result;

public class BindPackageDResult extends BaseResult {
   public Object data;
}
