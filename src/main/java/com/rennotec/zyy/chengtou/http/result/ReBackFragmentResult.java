/*
 * Result type whose data payload is a single ReBackData.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.ReBackData;

public class ReBackFragmentResult extends BaseResult {
    public ReBackData data;
}
