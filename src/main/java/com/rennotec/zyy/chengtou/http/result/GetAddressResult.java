/*
 * Result type whose data is the GetAddressBean defined in this package.
 */
package com.rennotec.zyy.chengtou.http.result;

public class GetAddressResult extends BaseResult {
    public GetAddressBean data;
}
