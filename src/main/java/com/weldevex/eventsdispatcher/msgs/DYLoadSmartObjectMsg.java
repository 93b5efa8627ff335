/*
 * Carries a smart object id, the WebView to load it into and a fallback URL, all set once in the
 * constructor.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class DYLoadSmartObjectMsg implements DYEventBaseMsgItf {
    private String mSmartObjId;
    private WeakReference<WebView> mWebViewWeekRef;
    private String mFallBackUrl;

    public DYLoadSmartObjectMsg(String smartObjId, WebView webview, String fallBackUrl) {
        mSmartObjId = smartObjId;
        // The WebView is held only weakly, so this message does not keep the view alive.
        mWebViewWeekRef = new WeakReference<WebView>(webview);
        mFallBackUrl = fallBackUrl;
    }

    public String getSmartObjId() {
        return mSmartObjId;
    }

     public WebView getWebView() {
        // May return null once the WebView has been garbage-collected, so callers must check.
        return mWebViewWeekRef.get();
    }

    public String getFallBack(){
        return mFallBackUrl;
    }
}
