// Stand-in for the Volley fork's IResult: a parsed response, with the request's tags.
package com.android.volley.pojos.result;

public class IResult {
    private transient Object tag;
    private transient Object tag2;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }
}
