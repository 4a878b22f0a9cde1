// Stand-in for the Volley fork's IParams: a request's host, action, result class and options; its public fields are the parameters.
package com.android.volley.pojos.params;

import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;

public abstract class IParams {
    private transient Object tag;
    private transient Object tag2;
    private transient Object extObject;

    public abstract String getAction();

    public abstract Class<? extends IResult> getResultClass();

    /** 0 for GET, 1 for POST. */
    public abstract int getDoType();

    public String getHost() {
        return null;
    }

    public IParser getParser() {
        return new IParser();
    }

    public boolean isJson() {
        return false;
    }

    public boolean isCache() {
        return false;
    }

    public int getTimeOut() {
        return 30000;
    }

    public int getRetryCount() {
        return 0;
    }

    public boolean getExtFlag() {
        return false;
    }

    public boolean getExtFlag2() {
        return false;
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

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
