package com.mivaro.sports.modulepublic.task;

import com.mivaro.sports.modulepublic.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each response that comes back with an error status; the response itself goes on unchanged.
 */
public class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Codes outside 200..299 are logged. The body is not read here, so the caller can still
        // consume it.
        if (!response.isSuccessful()) {
            LogUtil.e(AsyncDataLoader.TAG, "http error " + response.code() + " " + chain.request().url());
        }
        return response;
    }
}
