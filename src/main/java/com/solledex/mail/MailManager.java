package com.solledex.mail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.solledex.data.sources.prefs.PrefsHelper;
import com.solledex.mail.utils.MailSharedPreferences;

import java.util.HashMap;

/**
 * The mail module's entry point for the news app: it is initialized once with the application and
 * the ad feature flags, and exposes the mail session (its cookies) and the mail notifications
 * setting, both kept in the mail module's preferences. A mail server address set here (kept in a
 * preferences file of its own, which signing out does not clear) sends every mail request there.
 */
public class MailManager {

    /** The mail module's preferences file, where the login stores the session cookies. */
    public static final String MAIL_USER_PREFS = "mailUserPrefs";
    public static final String KEY_COOKIES = "mail_cookies";
    public static final String KEY_NOTIFICATION_STATE = "notification_state_pref";
    /** The mail server address setting's own preferences file and key. */
    public static final String MAIL_SERVER_PREFS = "mailServerPrefs";
    public static final String KEY_MAIL_SERVER_URL = "mail_server_url";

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

    /** The news app's application; null until initialized. */
    @Nullable
    public Application getHostApplication() {
        return application;
    }

    /** The news app's push (FCM) token, which the mail push subscription sends; null when none yet. */
    @Nullable
    public String getFcmToken() {
        Application app = application;
        return app == null ? null : new PrefsHelper(app).getFcmToken();
    }

    /** The targeting the mail screens' ads add to every request: the host app's version. */
    public HashMap<String, String> getAdsExtraParams() {
        HashMap<String, String> params = new HashMap<>();
        Application app = application;
        if (app != null) {
            try {
                params.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return params;
    }

    /**
     * The mail server every mail request goes to (e.g. "http://127.0.0.1:8081/"); null (the
     * default) leaves requests on the hosts of their own URLs.
     */
    @Nullable
    public String getMailServerUrl() {
        Application app = application;
        return app == null ? null : app.getSharedPreferences(MAIL_SERVER_PREFS, Context.MODE_PRIVATE)
                .getString(KEY_MAIL_SERVER_URL, null);
    }

    /** Sets the mail server address (see getMailServerUrl); null removes it. Needs init first. */
    public void setMailServerUrl(@Nullable String mailServerUrl) {
        Application app = application;
        if (app != null) {
            app.getSharedPreferences(MAIL_SERVER_PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_MAIL_SERVER_URL, mailServerUrl).apply();
        }
    }

    /**
     * The url with the scheme, host and port of the mail server setting, its path and query kept;
     * the url itself when the setting is not set. E.g. "https://mail.host.example/api/folders"
     * becomes "http://127.0.0.1:8081/api/folders".
     */
    public String rewriteUrl(String url) {
        String server = getMailServerUrl();
        if (server == null || url == null) {
            return url;
        }
        Uri serverUri = Uri.parse(server);
        return Uri.parse(url).buildUpon()
                .scheme(serverUri.getScheme())
                .encodedAuthority(serverUri.getEncodedAuthority())
                .build().toString();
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
     * The mail notifications setting (see the NOTIFICATION_STATE constants), as the mail
     * notifications screen keeps it in the mail module's own preferences; the default when not
     * initialized or never set.
     */
    public int getMailNotificationState() {
        Application app = application;
        if (app == null) {
            return DEFAULT_NOTIFICATION_STATE;
        }
        return MailSharedPreferences.getInstance(app).getPrefInt(KEY_NOTIFICATION_STATE, DEFAULT_NOTIFICATION_STATE);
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
