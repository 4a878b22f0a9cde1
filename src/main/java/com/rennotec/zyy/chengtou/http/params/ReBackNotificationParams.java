/*
 * Describes a paged GET request for the notification messages of one customer. The three
 * constructor values are formatted into the action path, and the reply type is
 * ReHomeNotificationResult.
 */
package com.rennotec.zyy.chengtou.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.ReHomeNotificationResult;

//回收通知
public class ReBackNotificationParams extends JGetParams {
    /**
     * The fields are public and not final, and getAction reads them on each call, so changing one
     * after construction changes the next action string.
     */
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;

    public ReBackNotificationParams(int customerId, int pageNumber, String token) {
        this.customerId = customerId;
        this.pageNumber = pageNumber;
        this.token = token;
    }

    @Override
    public String getAction() {
        // With customerId 3, pageNumber 1 and token t the action is
        // notice/recoveryMessage?customerId=3&pageNumber=1&token=t.
        return String.format("notice/recoveryMessage?customerId=%s&pageNumber=%s&token=%s", customerId, pageNumber, token);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ReHomeNotificationResult.class;
    }

    @Override
    public String getHost() {
        return "https://api.example/crra/";
    }
}
