/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.toolbox.BasicNetwork: the served com.android.volley.toolbox.BasicNetwork under the package the SDK imports. */
package com.weldevex.http.volley.toolbox;

public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(HurlStack httpStack) {
        super((com.android.volley.toolbox.BaseHttpStack) httpStack);
    }
}
