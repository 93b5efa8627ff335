package com.solledex.mail.api.volley_extension;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.solledex.mail.MailManager;

/**
 * The mail module's one Volley request queue, created on first use over the application context.
 * Each request is sent to MailManager's mail server setting when it is set (its URL's scheme, host
 * and port rewritten there, path and query kept), else to the URL's own host.
 */
public class VolleySingleton {

    private static VolleySingleton Instance = null;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(url -> MailManager.getInstance().rewriteUrl(url)));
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
