package com.solledex.mail.api.volley_extension;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The mail module's one Volley request queue, created on first use over the application context.
 */
public class VolleySingleton {

    private static VolleySingleton Instance = null;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    synchronized public static VolleySingleton getInstance(Context context) {
        if (Instance == null)
            Instance = new VolleySingleton(context.getApplicationContext());
        return Instance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
