// Stand-in for the Volley fork's JPostParams: parameters sent in the body of a POST.
package com.android.volley.pojos.params;

public abstract class JPostParams extends IParams {
    @Override
    public int getDoType() {
        return 1;
    }
}
