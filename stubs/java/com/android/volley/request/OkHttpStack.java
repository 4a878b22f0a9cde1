// Stand-in for the Volley fork's OkHttpStack: performs a request with a client built from its builder.
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.task.ICallBackData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpStack {
    private final OkHttpClient.Builder builder;

    public OkHttpStack(ICallBackData callBackInterface, OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    /** Returns the body of a 2xx response; any other status is a VolleyError with the status in tag2. */
    public String performRequest(SuningRequest request) throws VolleyError {
        Request.Builder http = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            http.header(header.getKey(), header.getValue());
        }
        if (request.getMethod() == 1) {
            byte[] body = request.getBody();
            http.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
        }
        while (true) {
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            OkHttpClient client = builder.build().newBuilder()
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
            try (Response response = client.newCall(http.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    VolleyError error = new VolleyError(body);
                    error.setTag2(response.code());
                    throw error;
                }
                return body;
            } catch (InterruptedIOException e) {
                if (!request.getRetryPolicy().retry()) {
                    throw new VolleyError(e);
                }
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        }
    }
}
