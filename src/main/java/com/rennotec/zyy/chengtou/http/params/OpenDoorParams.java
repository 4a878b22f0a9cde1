/*
 * Describes a POST request that submits a qrcode value with customerId and token to
 * appOpenDoor/chatQrCode, with OpenDoorResult as the result class.
 */
package com.rennotec.zyy.chengtou.http.params;

import android.util.Log;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.chengtou.http.result.OpenDoorResult;

public class OpenDoorParams extends JPostParams {
    public String  qrcode;
    public int customerId;
    public String token;

    public OpenDoorParams(String qrcode, int customerId, String token) {
        this.qrcode = qrcode;
        this.customerId = customerId;
        this.token = token;
        Log.e("aaaa",customerId+"");
    }

    @Override
    public String getAction() {
        // The path is fixed; unlike the GET requests, no field value is put into the action
        // string.
        return "appOpenDoor/chatQrCode";
    }


    @Override
    public String getHost() {
        return "https://backend.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OpenDoorResult.class;
    }
}
