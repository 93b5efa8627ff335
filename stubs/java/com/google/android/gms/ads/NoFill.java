/* Part of the Google Mobile Ads SDK stand-in (no served version fits the app's code): delivers "no fill" answers on the main thread, after the caller's load call has returned, as a real ad service with nothing to serve would. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** The error every ad load in this stand-in ends with. */
    public static LoadAdError error() {
        return LoadAdError.noFill();
    }

    /** Runs the callback on the main thread, later. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
