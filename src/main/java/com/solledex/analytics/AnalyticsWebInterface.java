package com.solledex.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The JavaScript bridge an article page's own analytics calls: its events and user properties go
 * to the app's Firebase Analytics.
 */
public class AnalyticsWebInterface {

    private static final String TAG = "AnalyticsWebInterface";

    private final Context mContext;

    public AnalyticsWebInterface(Activity activity) {
        // The application context, so the bridge does not hold the activity.
        mContext = activity.getApplicationContext();
    }

    /**
     * Called from the page's JavaScript on the WebView's bridge thread.
     */
    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        FirebaseAnalytics.getInstance(mContext).logEvent(name, bundleFromJson(jsonParams));
    }

    @JavascriptInterface
    public void setUserProperty(String name, String value) {
        FirebaseAnalytics.getInstance(mContext).setUserProperty(name, value);
    }

    /**
     * Copies the String, int and double values of a JSON object; other values are left out. On
     * malformed JSON what was copied before the error is returned.
     */
    private Bundle bundleFromJson(String json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "bundleFromJson: " + e.getMessage());
        }
        return bundle;
    }
}
