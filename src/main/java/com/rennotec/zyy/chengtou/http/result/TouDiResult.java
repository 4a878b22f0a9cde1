/*
 * Result type whose data is the TouDiTwoResult wrapper, which holds a count and a list.
 */
package com.rennotec.zyy.chengtou.http.result;

public class TouDiResult extends BaseResult {
    public TouDiTwoResult data;
}
