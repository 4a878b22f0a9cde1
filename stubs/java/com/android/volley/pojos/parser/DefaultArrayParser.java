// Stand-in for the Volley fork's DefaultArrayParser: a JSON array body becomes the result's "data" field.
package com.android.volley.pojos.parser;

public class DefaultArrayParser extends IParser {
    @Override
    protected String toJson(String body) {
        return "{\"data\":" + body + "}";
    }
}
