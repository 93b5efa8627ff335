package com.solledex.mail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The mail module's entry point for the news app: it is initialized once with the application and
 * the ad feature flags, and exposes the mail session (its cookies) and the mail notifications
 * setting, both kept in the mail module's preferences.
 */
public class MailManager {

    /** The mail module's preferences file, where the login stores the session cookies. */
    public static final String MAIL_USER_PREFS = "mailUserPrefs";
    public static final String KEY_COOKIES = "mail_cookies";
    public static final String KEY_NOTIFICATION_STATE = "notification_state_pref";

    /** 0 = off, 1 = contacts only, 2 = all mails. */
    public static final int NOTIFICATION_STATE_OFF = 0;
    public static final int NOTIFICATION_STATE_CONTACTS_ONLY = 1;
    public static final int NOTIFICATION_STATE_ALL = 2;
    public static final int DEFAULT_NOTIFICATION_STATE = NOTIFICATION_STATE_CONTACTS_ONLY;

    private static MailManager instance;

    @Nullable
    private Application application;
    private boolean mFusionOn;
    private boolean mOutBrainOn;

    private MailManager() {
    }

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
        }
        return instance;
    }

    public synchronized void init(Application application, boolean fusionOn, boolean outBrainOn) {
        this.application = application;
        this.mFusionOn = fusionOn;
        this.mOutBrainOn = outBrainOn;
    }

    public synchronized boolean isInitialized() {
        return application != null;
    }

    /** Whether the mail screens show ads. */
    public boolean ismFusionOn() {
        return mFusionOn;
    }

    public void setFusionOn(boolean fusionOn) {
        mFusionOn = fusionOn;
    }

    /** Whether the mail screens show Outbrain recommendations. */
    public boolean ismOutBrainOn() {
        return mOutBrainOn;
    }

    public void setOutBrainOn(boolean outBrainOn) {
        mOutBrainOn = outBrainOn;
    }

    /** The session cookies of the logged-in mail user; null when logged out or not initialized. */
    @Nullable
    public String getCookies() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return null;
        }
        String cookies = preferences.getString(KEY_COOKIES, null);
        return cookies == null || cookies.isEmpty() ? null : cookies;
    }

    /**
     * The mail notifications setting (see the NOTIFICATION_STATE constants); the default when not
     * initialized or never set.
     */
    public int getMailNotificationState() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return DEFAULT_NOTIFICATION_STATE;
        }
        return preferences.getInt(KEY_NOTIFICATION_STATE, DEFAULT_NOTIFICATION_STATE);
    }

    /** Starts the host app again from its launcher screen, in a new task; nothing when not initialized. */
    public void restartApplication() {
        Application app = application;
        if (app == null) {
            return;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    @Nullable
    private SharedPreferences getPreferences() {
        Application app = application;
        return app == null ? null : app.getSharedPreferences(MAIL_USER_PREFS, Context.MODE_PRIVATE);
    }
}
