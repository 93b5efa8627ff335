package com.solledex.mail.utils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solledex.NewsApplication;
import com.solledex.mail.R;
import com.solledex.mail.analytics.AnalyticsUtils;

/**
 * Google Analytics hits of the mail screens: events under the "mail" category, with a label built
 * from where the action happened (screen, area, action), and page views named "mail/<screen>".
 * All go through one tracker of the host application, made on first use.
 */
public class AnalyticsMailHelper {

    public static final String CATEGORY_MAIL = Consts.KEY_MAIL;
    private static final String SCREEN_NAME_FORMAT = CATEGORY_MAIL + "/%s";
    private static final String LABEL_FORMAT = "%s/%s/%s";

    private static Tracker sTracker;

    /** An event hit: category "mail", the given action (e.g. "click", "swipe") and label. */
    public static void sendGoogleAnalyticsEvent(String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_MAIL)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /** A page view of a folder or screen id, e.g. -1000 gives "mail/inbox". */
    public static void sendGoogleAnalyticsPV(int screenId) {
        sendGoogleAnalyticsPV(AnalyticsUtils.parseScreenIdToScreenEvent(screenId, false));
    }

    /** A page view of the named screen, e.g. "settings" gives "mail/settings". */
    public static void sendGoogleAnalyticsPV(String screenName) {
        Tracker tracker = getTracker();
        tracker.setScreenName(String.format(SCREEN_NAME_FORMAT, screenName));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** An event label: the screen, the area in it and the action, e.g. "list/swipe_left/reply". */
    public static String buildLabelName(String screen, String area, String action) {
        return String.format(LABEL_FORMAT, screen, area, action);
    }

    private static synchronized Tracker getTracker() {
        if (sTracker == null) {
            sTracker = GoogleAnalytics.getInstance(NewsApplication.androidApp)
                    .newTracker(R.xml.mail_analytics_tracker);
        }
        return sTracker;
    }
}
