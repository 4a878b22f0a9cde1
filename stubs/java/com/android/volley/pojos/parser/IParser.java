// Stand-in for the Volley fork's IParser: parses a JSON object body into the params' result class with gson.
package com.android.volley.pojos.parser;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class IParser {
    protected static final Gson GSON = new Gson();
    protected Class<? extends IResult> resultClass;
    private IResult result;

    public void setResultClass(Class<? extends IResult> resultClass) {
        this.resultClass = resultClass;
    }

    public void setResult(String body) throws VolleyError {
        try {
            result = GSON.fromJson(toJson(body), resultClass);
        } catch (JsonParseException e) {
            throw new VolleyError(e);
        }
    }

    protected String toJson(String body) {
        return body;
    }

    public IResult getParseResult() {
        return result;
    }
}
