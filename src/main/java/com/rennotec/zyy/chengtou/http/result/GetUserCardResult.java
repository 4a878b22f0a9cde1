/*
 * Declares a GET-parameter type inside the result package. It extends JGetParams rather than
 * BaseResult and declares no fields of its own.
 */
package com.rennotec.zyy.chengtou.http.result;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

public class GetUserCardResult  extends JGetParams {
    @Override
    public String getAction() {
        return null;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return null;
    }
}
