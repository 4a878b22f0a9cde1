/*
 * Result type whose data is an untyped Object next to the inherited error fields.
 */
package com.rennotec.zyy.chengtou.http.result;

public class DeleteBindPackageResult extends BaseResult {
    public Object data;
}
