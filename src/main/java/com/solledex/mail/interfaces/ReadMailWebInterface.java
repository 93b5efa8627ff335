package com.solledex.mail.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript bridge of the read mail page, added to its web view as "ReadMailWebInterface".
 * The page calls ReadMailWebInterface.logout() when the server no longer accepts the session, and
 * the screen then offers to sign in again.
 */
public class ReadMailWebInterface {

    private final OnLogoutListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnLogoutListener {
        void onLogout();
    }

    public ReadMailWebInterface(OnLogoutListener listener) {
        mListener = listener;
    }

    /**
     * Called by the page on the web view's JavaScript thread, so the listener is run on the main
     * thread.
     */
    @JavascriptInterface
    public void logout() {
        if (mListener != null) {
            mMainHandler.post(mListener::onLogout);
        }
    }
}
