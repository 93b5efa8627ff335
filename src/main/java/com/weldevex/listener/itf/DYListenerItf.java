/*
 * Callbacks the SDK invokes on the app for experiment readiness, smart-object load results and
 * init replies.
 */
package com.weldevex.listener.itf;

import android.webkit.WebView;

import com.weldevex.state.DYInitState;

public interface DYListenerItf {
	
	void experimentsUpdatedAndReady();

    void onSmartObjectLoadResult(final String smartObjId, final String result, WebView webView);

    void initReply(final DYInitState state);
}
