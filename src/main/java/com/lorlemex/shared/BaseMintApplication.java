package com.lorlemex.shared;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlemex.api.GoogleAnalytics;
import com.lorlemex.fusionads.FusionSettings;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.video.IVideoOverlay;
import com.lorlemex.video.PlayerHistoryDB;

import java.util.HashMap;
import java.util.List;

/**
 * The shared library's Application, which an app extends: it keeps the one instance, the
 * library's preferences, the Google Analytics tracker (the app's res/xml/global_tracker.xml, when
 * it has one), the logger, and the app-wide state the library's screens and players share (feature
 * flags, ad targeting extras, video settings and history).
 */
public class BaseMintApplication extends Application {

    private static final String TRACKER_CONFIG_NAME = "global_tracker";

    private static BaseMintApplication INSTANCE;

    /** Extra custom targeting sent with every ad request (e.g. first_view, new install/update). */
    public HashMap<String, String> mAdsExtraParams = new HashMap<>();

    /* Feature flags; the app sets them from its settings once they are loaded. */
    public boolean mIsFusionOn = false;
    public boolean mIsForceUpdate = false;
    public boolean mChromecastOn = false;
    public boolean mIsFabIconOn = false;
    public boolean mIsFabIconNoHeaderOn = false;
    public boolean mIsAppsFlyerOn = false;
    public boolean mIsCharbeatOn = false;
    public boolean mIsCoolaDataOn = false;
    public boolean mBluekeiOn = false;

    /** The player's video URL templates; null until the settings give them. */
    public FusionSettings mFusionSettings;

    /** Positions the player resumes videos from; the app creates it. */
    public PlayerHistoryDB mPlayerHistoryDB;

    /** The overlays an app lays over the video player, one per playlist position; null for none. */
    public List<IVideoOverlay> mVideoOverlays;

    /** The loading view a screen inflates for the video players to show while a video loads. */
    public View mVideoPlayerProgressView;

    /** The settings' vertical_main_items_limit, kept by WallaAppSettings when it parses settings. */
    public int mBackgroundTimeout;

    /** When the application started (ms since the epoch), for time-in-app events. */
    public long startTimeInApplication;

    /**
     * The tracker of the app's configuration, for the hits GoogleAnalytics has no method for
     * (timing); null when the app has no configuration, and then no analytics call sends anything.
     */
    private Tracker mTracker;

    public static BaseMintApplication getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        startTimeInApplication = System.currentTimeMillis();
        Logger.getInstance(this);
        initGoogleAnalytics();
    }

    private void initGoogleAnalytics() {
        int trackerId = getResources().getIdentifier(TRACKER_CONFIG_NAME, "xml", getPackageName());
        if (trackerId == 0) {
            Logger.l("No res/xml/" + TRACKER_CONFIG_NAME + ".xml: Google Analytics sends nothing.");
            return;
        }
        GoogleAnalytics.getInstance().init(this, trackerId);
        mTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(trackerId);
    }

    public WallaSharedPreferences getSharedPrefs() {
        return WallaSharedPreferences.getInstance(this);
    }

    public boolean isNetworkAvail() {
        return GeneralUtils.isNetworkAvail(this);
    }

    /**
     * Starts the app again from its launcher screen in a new task, the old task cleared, e.g. when
     * the settings it needs are gone.
     */
    public void restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void sendGoogleAnalyticsPageView(String screenName) {
        if (mTracker == null) {
            return;
        }
        GoogleAnalytics.getInstance().sendGoogleAnalyticsPageView(screenName);
    }

    public void sendGoogleAnalyticsEvent(String category, String action, String label, long value) {
        if (mTracker == null) {
            return;
        }
        GoogleAnalytics.getInstance().sendGoogleAnalyticsEvent(category, action, label, (int) value);
    }

    /** A user timing hit, e.g. ("Loading", "item", label, 2300) for an item that loaded in 2.3 s. */
    public void sendGoogleAnalyticsTimingEvent(String category, String variable, String label, long valueMs) {
        if (mTracker == null) {
            return;
        }
        mTracker.send(new HitBuilders.TimingBuilder(category, variable, valueMs).setLabel(label).build());
    }

    /**
     * Adds the device's id to what crash reports carry and to the visual log, so a report or a
     * log can be matched to the device.
     */
    public void sendDeviceId() {
        String deviceId = GeneralUtils.getUniqueDeviceID(this);
        Logger.addExtraParamsPreLogging("device_id", deviceId);
        Logger.updateVisualLog(LogLevel.Debug, "sendDeviceId", deviceId);
    }
}
