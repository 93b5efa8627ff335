package com.lorlemex.helpers.volleyExtension;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lorlemex.shared.BaseMintApplication;
import com.solledex.network.HostOverride;

/**
 * The shared library's one Volley request queue, made on first use over the application's
 * context. Each request goes to the app's host-override setting when it is set (HostOverride), else
 * to the URL's own host.
 */
public class VolleySingleton {

    private static VolleySingleton INSTANCE = null;

    private final RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(BaseMintApplication.getInstance().getApplicationContext(),
                new HurlStack(HostOverride::rewrite));
    }

    public static synchronized VolleySingleton getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VolleySingleton();
        }
        return INSTANCE;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
