// Stand-in for the unserved analytics SDK com.mivaro.statistics: its OkHttp hook, which here makes the call with nothing added.
package com.mivaro.statistics.tools;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SNInstrumentation {

    public static Call newCall3(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
