/* Stand-in for the repackaged Volley copy's com.weldevex.http.volley.toolbox.HurlStack: the served com.android.volley.toolbox.HurlStack (with its URL rewriter) under the package the SDK imports. */
package com.weldevex.http.volley.toolbox;

public class HurlStack extends com.android.volley.toolbox.HurlStack {

    public HurlStack(UrlRewriter urlRewriter) {
        super(urlRewriter);
    }
}
