/* Stand-in for the Google Mobile Ads SDK's LoadAdError (no served version fits the app's code): the error a failed ad load reports. This stand-in only ever reports "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** Code for "the request succeeded but there was no ad to serve". */
    static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill: this build has no ad service to serve ads");
    }
}
