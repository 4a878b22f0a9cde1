// Stand-in for the Volley fork's Volley factory.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.request.OkHttpStack;

public class Volley {
    public static RequestQueue newRequestQueue(Context context, OkHttpStack stack) {
        return new RequestQueue(stack);
    }
}
