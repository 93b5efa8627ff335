package com.lorlemex.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The shared library's preferences: one preferences file for the app's own values (settings cache,
 * flags, counters), with typed getters and setters and Gson-stored objects (setT / getT).
 */
public class WallaSharedPreferences {

    private static final String PREFS_NAME = "mint_shared_prefs";
    private static WallaSharedPreferences INSTANCE = null;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private WallaSharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized WallaSharedPreferences getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new WallaSharedPreferences(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public String getPrefString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** A null value removes the key, so getPrefString returns its default again. */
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

    public long getPrefLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setPrefLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /** Removes every listed key in one edit. */
    public void removePref(List<String> keys) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Stores the object as its Gson JSON; getT reads it back with the same type. */
    public void setT(String key, Object value) {
        mPreferences.edit().putString(key, value == null ? null : mGson.toJson(value)).apply();
    }

    /**
     * The object stored by setT under the key, read as the given type (e.g. a TypeToken's type for
     * a generic list); the default when nothing is stored or the stored JSON does not read as it.
     */
    public Object getT(String key, Type type, Object defValue) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return defValue;
        }
        try {
            Object value = mGson.fromJson(json, type);
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
