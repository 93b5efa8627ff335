package com.solledex.mail.analytics;

import android.content.Context;

import com.solledex.core.analytics.AnalyticsTagManagerCore;
import com.solledex.core.analytics.entities.BaseMetadataModel;
import com.solledex.core.analytics.entities.events.GeneralEvent;
import com.solledex.core.analytics.entities.events.ScreenViewEvent;

/**
 * Sends the mail screens' {@link AnalyticsEvent}s to the app's analytics (Tag Manager and
 * Firebase, through {@link AnalyticsTagManagerCore}): page views under the event's name as the
 * screen name, and general events with the event's category, label, position and screen.
 */
public class AnalyticsTagManager {

    /** A screen view: both of the core's screen-view events, named after the event's name. */
    public static void sendPageView(Context context, AnalyticsEvent event) {
        getTracker(context).sendScreenView(new ScreenViewEvent(event.getName(), event.getLabel()));
    }

    /**
     * A single screen-view event for a screen the mail module does not own (e.g. "AdActivity"
     * while an interstitial is up): only the "screenView" event, with the screen name.
     */
    public static void sendSinglePageView(Context context, AnalyticsEvent event) {
        BaseMetadataModel model = new BaseMetadataModel();
        model.add(AnalyticsTagManagerCore.KEY_SCREEN_NAME, event.getName());
        getTracker(context).sendEvent(new GeneralEvent(AnalyticsTagManagerCore.EVENT_SCREEN_VIEW, model));
    }

    /** A general ("GA_events") event carrying the event's parameters. */
    public static void sendEvent(Context context, AnalyticsEvent event) {
        getTracker(context).sendEvent(new GeneralEvent(AnalyticsTagManagerCore.EVENT_GENERAL, event.toMetadataModel()));
    }

    private static AnalyticsTagManagerCore getTracker(Context context) {
        return new AnalyticsTagManagerCore(context.getApplicationContext());
    }
}
