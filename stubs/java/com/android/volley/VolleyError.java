// Stand-in for the Volley fork's VolleyError: carries the request's tag and, in tag2, the HTTP status of a failed response.
package com.android.volley;

public class VolleyError extends Exception {
    private Object tag;
    private Object tag2;

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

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
