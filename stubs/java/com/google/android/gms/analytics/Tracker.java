/* Stand-in for the Google Analytics SDK's Tracker (served 16/17 hold only services; 8.4.0 too old): a tracker that records nothing and sends nothing. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> hit) {
    }
}
