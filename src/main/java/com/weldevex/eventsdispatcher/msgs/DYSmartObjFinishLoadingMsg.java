/*
 * Event message that carries a smart object's id, its data string and the WebView it loaded in.
 * The WebView is held by a weak reference, so the message does not keep that view alive.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A Smart Object finish his loading
 */
public class DYSmartObjFinishLoadingMsg implements DYEventBaseMsgItf {
    private String mObjId;
    private String mData;
    private WeakReference<WebView> mWebViewRef;

    public DYSmartObjFinishLoadingMsg(String objId, String smartObjData, WebView webView) {
        mObjId = objId;
        mData = smartObjData;
        mWebViewRef = new WeakReference<WebView>(webView);
    }

    public String getSmartObjId() {
        return mObjId;
    }

    public String getData() {
        return mData;
    }

    /**
     * Returns null once the WebView has been garbage collected, so callers must check the result.
     */
    public WebView getWebView() {
        return mWebViewRef.get();
    }
}
