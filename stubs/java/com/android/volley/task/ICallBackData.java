// Stand-in for the Volley fork's ICallBackData: what a loader hands its results to.
package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

public interface ICallBackData {
    Context getContext();

    void resolveResultData(IResult result);

    void onRequestError(VolleyError error);
}
