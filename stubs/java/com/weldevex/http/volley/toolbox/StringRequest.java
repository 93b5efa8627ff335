/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.toolbox.StringRequest: a served com.android.volley.toolbox.StringRequest whose overridable members take and give the stand-in types (errors, network responses and responses are converted between the two). */
package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.AuthFailureError;
import com.weldevex.http.volley.NetworkResponse;
import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.VolleyError;

import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    /**
     * Parses as the served StringRequest does; a subclass overrides this one.
     */
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        com.android.volley.Response<String> served = super.parseNetworkResponse(response);
        return Response.success(served.result, served.cacheEntry);
    }

    @Override
    protected final com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        return parseNetworkResponse(new NetworkResponse(response)).toServed();
    }

    /**
     * Hands the error to the error listener, as the served Request does; a subclass overrides this
     * one.
     */
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public final void deliverError(com.android.volley.VolleyError error) {
        deliverError(new VolleyError(error));
    }
}
