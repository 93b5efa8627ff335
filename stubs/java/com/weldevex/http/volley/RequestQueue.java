/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.RequestQueue: the served com.android.volley.RequestQueue under the package the SDK imports. */
package com.weldevex.http.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }
}
