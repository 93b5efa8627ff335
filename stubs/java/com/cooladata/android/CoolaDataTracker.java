/* Stand-in for the CoolaData Android SDK's CoolaDataTracker (not served): trackEvent records nothing. */
package com.cooladata.android;

import java.util.Map;

public final class CoolaDataTracker {

    private CoolaDataTracker() {
    }

    public static void trackEvent(String eventName, Map<String, Object> eventProperties) {
    }
}
