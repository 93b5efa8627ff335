/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.toolbox.NoCache: the served com.android.volley.toolbox.NoCache under the package the SDK imports. */
package com.weldevex.http.volley.toolbox;

public class NoCache extends com.android.volley.toolbox.NoCache {
}
