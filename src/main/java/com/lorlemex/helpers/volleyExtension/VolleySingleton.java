package com.lorlemex.helpers.volleyExtension;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lorlemex.shared.BaseMintApplication;
import com.solledex.core.rest.RetrofitCore;

import okhttp3.HttpUrl;

/**
 * The shared library's one Volley request queue, made on first use over the application's
 * context. Each request goes to the app's host-override setting (RetrofitCore.hostOverride) when it
 * is set, its URL's scheme, host and port rewritten there and path and query kept, else to the
 * URL's own host.
 */
public class VolleySingleton {

    private static VolleySingleton INSTANCE = null;

    private final RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(BaseMintApplication.getInstance().getApplicationContext(),
                new HurlStack(VolleySingleton::rewriteUrl));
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

    /**
     * E.g. with the override "http://127.0.0.1:8080/", "https://api.host.example/v1/x?a=1" becomes
     * "http://127.0.0.1:8080/v1/x?a=1". A URL that does not parse is left as it is.
     */
    private static String rewriteUrl(String url) {
        HttpUrl override = RetrofitCore.Companion.getHostOverride();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (override == null || parsed == null) {
            return url;
        }
        return parsed.newBuilder().scheme(override.scheme()).host(override.host()).port(override.port())
                .build().toString();
    }
}
