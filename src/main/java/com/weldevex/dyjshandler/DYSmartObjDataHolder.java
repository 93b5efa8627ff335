package com.weldevex.dyjshandler;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DYSmartObjDataHolder {
    /**
     * Held weakly so this holder does not keep the WebView alive; getWebView returns null once the
     * view is collected.
     */
    private WeakReference<WebView> mWebViewRef;
    private JSONObject mSoProps;
    private int mId;

    public DYSmartObjDataHolder(WebView webview) {
        mWebViewRef = new WeakReference<>(webview);
        mId = webview.getId();
    }

    public WebView getWebView() {
        return mWebViewRef.get();
    }

    public JSONObject getSoProps() {
        return mSoProps;
    }

    public void setSoProps(JSONObject soProps) {
        this.mSoProps = soProps;
    }

    public void setWebView(WebView webview) {
        if (webview == null) {
            return;
        }

        // The reference is replaced when the view id differs or when the view is a different
        // instance than the one currently held.
        int id = webview.getId();
        if (mId != id || mWebViewRef.get() != webview) {
            mId = id;
            mWebViewRef = new WeakReference<>(webview);
        }
    }
}
