/* Stand-in for the Taboola SDK's TBLWebPage (not served): attaching a WebView to it does nothing, as there is no content to inject. */
package com.taboola.android;

import android.webkit.WebView;

import com.taboola.android.listeners.TBLWebListener;

public class TBLWebPage {

    public void build(WebView webView, TBLWebListener listener) {
    }
}
