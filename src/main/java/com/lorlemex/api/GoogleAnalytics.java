package com.lorlemex.api;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * wraps Google analytics
 */
public class GoogleAnalytics {

    private static GoogleAnalytics mInstance = null;

    private Tracker mTracker;

    public GoogleAnalytics() {}

    /**
     * Lazily created on first call. The public constructor still allows separate instances, each
     * with its own tracker.
     */
    public static GoogleAnalytics getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleAnalytics();
        }

        return mInstance;
    }

    /***
     * get the traker with the input id, init the traker
     * @param context - the app context
     * @param id - the tracking id
     */
    public void init(Context context, int id) {

        com.google.android.gms.analytics.GoogleAnalytics googleAnalytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
        // The id is a resource id for the tracker configuration.
        this.mTracker = googleAnalytics.newTracker(id);
        // The advertising id is fetched on a background thread. Hits sent before it arrives go
        // without &cd1.
        sendAdvertiserId(context);
    }

    public void sendGoogleAnalyticsPageView(String trackerName) {

        this.mTracker.setScreenName(trackerName);
        this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * send the event data to ga
     *
     * @param category (i.e., the name to supply for the group of objects you wish to track)
     * @param action   (i.e., typically the action performed on the object (e.g., Send)
     * @param label    (i.e., data you want to categories the event by (e.g., label name))
     */
    public void sendGoogleAnalyticsEvent(String category, String action, String label) {

        // Sends the event with value 0.
        this.sendGoogleAnalyticsEvent(category, action, label, 0);
    }

    public void sendGoogleAnalyticsEvent(String category, String action, String label, int value) {

        this.mTracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .setValue(value)
            .build());
    }

    public void sendUtmParams(String key, String campign)
    {
        // Both arguments must be non-null, otherwise nothing is sent.
        if (key != null && campign != null) {

            this.mTracker.setScreenName(key);
            // The screen name stays set on the tracker and applies to later hits too.
            this.mTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campign).build());
        }
    }

    public void sendCustomParams(String key, boolean value)
    {
        // Sends "true" or "false" as the string value.
        sendCustomParams(key, String.valueOf(value));
    }

    public void sendCustomParams(String key, String value)
    {
        // The "&" prefix makes the key a raw hit parameter name, e.g. key "cd2" becomes "&cd2".
        // The value is stored on the tracker and goes out with later hits, not immediately.
        this.mTracker.set("&" + key, String.valueOf(value));
    }

    private void sendAdvertiserId(final Context context)
    {
        // getAdvertisingIdInfo blocks and cannot be called on the main thread, hence the worker
        // thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // Stored as custom dimension 1 on the tracker for all subsequent hits.
                    mTracker.set("&cd1", adInfo.getId());
                } catch (NullPointerException | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
