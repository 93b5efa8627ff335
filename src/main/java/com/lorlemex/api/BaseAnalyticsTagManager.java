package com.lorlemex.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of an app's analytics tag manager: sends events to both the Tag Manager data layer and
 * Firebase Analytics, and user properties to Firebase Analytics. The app's subclass builds the
 * events.
 */
public class BaseAnalyticsTagManager {

    protected static FirebaseAnalytics getAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * Pushes the event with its parameters to the data layer, then logs it to Firebase. Parameters
     * with a null value are left out of the data layer's copy (Firebase gets the bundle as it is).
     */
    protected static void sendLogEvent(Context context, String eventName, Bundle params) {
        Map<String, Object> dataLayerParams = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    dataLayerParams.put(key, value);
                }
            }
        }
        TagManager.getInstance(context).getDataLayer().pushEvent(eventName, dataLayerParams);
        getAnalytics(context).logEvent(eventName, params);
    }

    protected static void sendUserProperty(Context context, String name, String value) {
        getAnalytics(context).setUserProperty(name, value);
    }
}
