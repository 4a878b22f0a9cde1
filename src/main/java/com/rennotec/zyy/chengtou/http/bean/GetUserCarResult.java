/*
 * Adds the card payload, as data, to the fields inherited from BaseResult.
 */
package com.rennotec.zyy.chengtou.http.bean;

import com.rennotec.zyy.chengtou.http.result.BaseResult;

public class GetUserCarResult extends BaseResult {
    /**
     * code : 20000
     */

    public GetUserCarBean data;
}
