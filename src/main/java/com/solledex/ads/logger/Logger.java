package com.solledex.ads.logger;

import android.util.Log;

/**
 * The ads package's log: messages and caught exceptions go to Logcat under the "Ads" tag.
 */
public final class Logger {

    private static final String TAG = "Ads";

    private Logger() {
    }

    public static void l(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void l(Exception e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
