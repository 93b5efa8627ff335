/* Stand-in for the Taboola SDK's TaboolaJs (not served): the WebView integration the app calls; with no content to serve, every method does nothing and no click is ever reported. */
package com.taboola.android.js;

import android.content.Context;
import android.webkit.WebView;

public final class TaboolaJs {

    /** Click callback for Taboola items shown inside a registered WebView. */
    public interface OnItemClickListener {
        boolean onItemClick(String itemId, String clickUrl, String originalUrl, boolean defaultWillHandle);
    }

    private static final TaboolaJs INSTANCE = new TaboolaJs();

    private TaboolaJs() {
    }

    public static TaboolaJs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void registerWebView(WebView webView) {
    }

    public void unregisterWebView(WebView webView) {
    }

    public void setOnClickListener(WebView webView, OnItemClickListener listener) {
    }
}
