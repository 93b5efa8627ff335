/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.VolleyError: hands on to the served Volley's com.android.volley.VolleyError, wrapping a served error with its message and network time. */
package com.weldevex.http.volley;

public class VolleyError extends com.android.volley.VolleyError {

    private final com.android.volley.VolleyError mServedError;

    /**
     * Wraps an error the served Volley delivered (the served error is also the cause).
     */
    public VolleyError(com.android.volley.VolleyError servedError) {
        super(servedError.networkResponse);
        mServedError = servedError;
        initCause(servedError);
    }

    @Override
    public String getMessage() {
        return mServedError.getMessage();
    }

    @Override
    public long getNetworkTimeMs() {
        return mServedError.getNetworkTimeMs();
    }
}
