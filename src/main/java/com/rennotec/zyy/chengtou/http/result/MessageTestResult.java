/*
 * Result type whose data payload is typed as MessageTestBean.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.rennotec.zyy.chengtou.http.bean.MessageTestBean;

public class MessageTestResult extends BaseResult {
    public MessageTestBean data;
}
