/*
 * Result type whose data is the ShangMenTwoResult wrapper, which holds a count and a list.
 */
package com.rennotec.zyy.chengtou.http.result;

public class ShangMenResult extends BaseResult {
    public ShangMenTwoResult data;
}
