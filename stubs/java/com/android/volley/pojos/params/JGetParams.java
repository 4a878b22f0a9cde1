// Stand-in for the Volley fork's JGetParams: parameters sent in the query of a GET.
package com.android.volley.pojos.params;

public abstract class JGetParams extends IParams {
    @Override
    public int getDoType() {
        return 0;
    }
}
