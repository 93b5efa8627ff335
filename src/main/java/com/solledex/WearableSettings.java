/*
 * Keeps a flat key-to-text map of app settings parsed from a JSON object, and caches the last good
 * settings JSON in private shared preferences. The constructor runs init once. A non-empty JSON
 * string is parsed and, only if it parses, saved as the new cached copy; otherwise the cached copy
 * is parsed instead. Callers then read values with getSettingString, which gives an empty string
 * for unknown keys.
 */
package com.solledex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WearableSettings {

    private final String SP_SETTINGS = "settingsStr";
    public static final String DEF_KEY__API_VERTICAL_BASE_URL = "api_vertical_base_url";
    public static final String DEF_KEY__API_MAP = "api_map";
    public static final String DEF_KEY__API_FLASHES = "api_flashes";
    public static final String URL_SETTINGS = "http://www.appdata.example/appdata/public/Android/Walla-Watch/settings_1.0.json";

    private ArrayMap<String, String> mSettingsData;
    private Context mContext;
    private SharedPreferences mSharedPref;

    public WearableSettings(String settingsJson, Context context) {
        mSettingsData = new ArrayMap<String, String>();
        mContext = context;
        mSharedPref = mContext.getSharedPreferences("wearablePrefs", Context.MODE_PRIVATE);
        init(settingsJson);
    }

    /**
     * A malformed fresh string leaves the cache untouched, so the previous good copy is kept for
     * the next launch.
     */
    private void init(String settingsJson) {
        if(settingsJson != null && !settingsJson.isEmpty()) {
            boolean fromDownload = parseSettings(settingsJson);
            if(fromDownload) {
                saveSettingsStr(settingsJson);
            }
        } else {
            // No fresh settings given: fall back to the last saved copy
            parseSettings(getSettingsStr());
        }
    }

    /**
     * Adds each non-null top-level member to the map, overwriting keys of the same name, and
     * returns false when the text does not parse as a JSON object.
     */
    public boolean parseSettings(String settingsJson) {
        boolean success = false;
        try {
            JSONObject item = new JSONObject(settingsJson);
            Iterator<String> iterator = item.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                // JSON null members are skipped, so any key found in the map has a non-null value.
                if(!item.isNull(key)) {
                    mSettingsData.put(key, item.getString(key));
                }
            }
            success = true;

        } catch (JSONException e) {}
        return success;
    }

    /**
     * Returns the empty string, not null, when the key was never loaded; for example, before any
     * successful parse every lookup gives an empty string.
     */
    public String getSettingString(String key) {
        String result = "";
        if(mSettingsData != null && mSettingsData.containsKey(key)) {
            try {
                result = mSettingsData.get(key);
            } catch (NullPointerException e) {}
        }
        return result;
    }

    private void saveSettingsStr(String settingsJson) {
        if(mSharedPref != null) {
            mSharedPref.edit().putString(SP_SETTINGS, settingsJson).apply();
        }
    }

    private String getSettingsStr() {
        if(mSharedPref != null) {
            // Empty default when nothing was cached yet; it fails to parse, so the map stays
            // empty.
            return mSharedPref.getString(SP_SETTINGS,"");
        }
        return null;
    }
}
