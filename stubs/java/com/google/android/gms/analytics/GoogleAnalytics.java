/* Stand-in for the Google Analytics SDK's GoogleAnalytics (served 16/17 hold only services; 8.4.0 too old): hands out trackers that record nothing. */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The argument is the tracker's XML configuration resource; it is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
