/* Stand-in for the Chartbeat Android SDK's Tracker (not served): the static tracking calls the app makes; a tracker that records nothing. */
package com.chartbeat.androidsdk;

import android.content.Context;

public final class Tracker {

    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
    }

    public static void setAuthors(String authors) {
    }

    public static void setSections(String sections) {
    }
}
