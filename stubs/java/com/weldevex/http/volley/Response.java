/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.Response: holds a served com.android.volley.Response; its listener types are the served ones under the package the SDK imports. */
package com.weldevex.http.volley;

import com.android.volley.Cache;

public class Response<T> {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
    }

    private final com.android.volley.Response<T> mServed;

    private Response(com.android.volley.Response<T> served) {
        mServed = served;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(com.android.volley.Response.success(result, cacheEntry));
    }

    /**
     * The served response this one holds, for the served request queue.
     */
    public com.android.volley.Response<T> toServed() {
        return mServed;
    }
}
