/* Stand-in for the Google Tag Manager SDK's DataLayer (no served version has it): with no container behind it, pushed events are recorded nowhere. */
package com.google.android.gms.tagmanager;

import java.util.Map;

public class DataLayer {

    DataLayer() {
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
    }
}
