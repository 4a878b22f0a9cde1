// Stand-in for the Volley fork's DefaultActivity: a FragmentActivity that takes a loader's results and
// hands a back press to onBackPressedSupport.
package com.android.volley.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;

public class DefaultActivity extends FragmentActivity implements ICallBackData {
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }
}
