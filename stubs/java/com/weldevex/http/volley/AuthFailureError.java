/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.AuthFailureError: the served com.android.volley.AuthFailureError under the package the SDK imports. */
package com.weldevex.http.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {

    public AuthFailureError(String message, Exception reason) {
        super(message, reason);
    }
}
