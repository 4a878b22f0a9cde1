// Stand-in for the Volley fork's RequestQueue: runs each request through the OkHttp stack on a worker thread and delivers on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.request.OkHttpStack;
import com.android.volley.request.SuningRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Volley's RequestQueue, which dispatches only after start() and may answer from its cache,
 * this stub starts each added request at once on a four-thread pool and never uses a cache.
 */
public class RequestQueue {
    private final OkHttpStack stack;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Set<SuningRequest> current = ConcurrentHashMap.newKeySet();

    public RequestQueue(OkHttpStack stack) {
        this.stack = stack;
    }

    public void add(final SuningRequest request) {
        current.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                VolleyError error = null;
                try {
                    body = stack.performRequest(request);
                } catch (VolleyError e) {
                    error = e;
                }
                final String response = body;
                final VolleyError failure = error;
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        current.remove(request);
                        if (!request.isCanceled()) {
                            request.deliver(response, failure);
                        }
                    }
                });
            }
        });
    }

    public void cancelAll(Object tag) {
        for (SuningRequest request : current) {
            if (request.getTag() == tag) {
                request.cancel();
            }
        }
    }
}
