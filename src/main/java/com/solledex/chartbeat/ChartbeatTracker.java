/*
 * Keeps the application context in a static field and sets up the Chartbeat tracker with a fixed
 * account id and domain. trackEvent forwards events only after init has stored a context.
 */
package com.solledex.chartbeat;

import android.content.Context;

import com.chartbeat.androidsdk.Tracker;

public class ChartbeatTracker {

    public static final String CHARTBEAT_ACCOUNT_ID = "YOUR_CHARTBEAT_ACCOUNT_ID";
    public static final String CHARTBEAT_DOMAIN = "news.example";

    private static Context context;

    public static void init(Context context) {
        ChartbeatTracker.context = context;

        Tracker.setupTracker(CHARTBEAT_ACCOUNT_ID, CHARTBEAT_DOMAIN, context);
    }

    /**
     * Before init, or with a null event, this does nothing.
     */
    public static void trackEvent(ChartbeatEventBuilder event) {
        if (null != context && null != event) {
            event.send(context);
        }
    }
}
