/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.toolbox.HttpHeaderParser: hands on to the served com.android.volley.toolbox.HttpHeaderParser. */
package com.weldevex.http.volley.toolbox;

import com.android.volley.Cache;
import com.weldevex.http.volley.NetworkResponse;

public class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
    }
}
