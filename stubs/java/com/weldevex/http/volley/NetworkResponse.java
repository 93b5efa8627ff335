/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.NetworkResponse: a copy of a served com.android.volley.NetworkResponse (status, data, headers, network time) under the package the SDK imports. */
package com.weldevex.http.volley;

public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(com.android.volley.NetworkResponse served) {
        super(served.statusCode, served.data, served.notModified, served.networkTimeMs, served.allHeaders);
    }
}
