package com.solledex.mail.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The mail module's own preferences (push mail id, on-boarding and tutorial flags, notification
 * state, background timers).
 */
public class MailSharedPreferences {

    private static final String PREFS_NAME = "mail_shared_prefs";
    private static MailSharedPreferences Instance = null;
    private final SharedPreferences mPreferences;

    synchronized public static MailSharedPreferences getInstance(Context context) {
        if (Instance == null)
            Instance = new MailSharedPreferences(context.getApplicationContext());
        return Instance;
    }

    private MailSharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setPrefString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getPrefBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setPrefBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getPrefInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setPrefInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public Map<String, ?> getAllKeysMap() {
        return mPreferences.getAll();
    }

    public void removePref(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
