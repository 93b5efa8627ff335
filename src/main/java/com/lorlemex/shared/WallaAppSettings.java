/*
 * Holds the app's remote configuration as string key/value pairs parsed from a JSON object, with a
 * few keys routed into lists and an ordered map instead. fetchSettings requests the JSON through
 * the shared Volley queue. A successful parse caches the raw response in shared preferences under
 * "appSettingsStr"; a failed parse or a network error falls back to that cached string, and then
 * to the bundled "settings-default.json" asset. init must run first, because it sets mApp, mQueue
 * and the data map, and it clears the cache when the installed version code is newer than the
 * stored one. Callers read values through getSettingString, which restarts the application when
 * settings are not loaded or a key is absent.
 */
package com.lorlemex.shared;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.security.ProviderInstaller;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: init registers the running object as INSTANCE, and clearSettings drops it.
 */
public class WallaAppSettings {

    /**
     * Keys of the settings JSON. parseDataSettings routes five of them (test devices, test device
     * settings, vertical ad names, internal webview requests, download prefixes) into dedicated
     * fields; every other key lands in mSettingsData as a string for getSettingString.
     */
    public static final String DEF_KEY__TEST_DEVICES = "test_devices";
    public static final String DEF_KEY__TEST_DEVICES_SETTINGS = "test_devices_settings";
    public static final String DEF_KEY__VERTICALS_ADS_ENAMES = "verticals_ads_enames";
    public static final String DEF_KEY__FEATURE_FLAG_FUSION = "feature_flag_fusion";
    public static final String DEF_KEY__FEATURE_FLAG_APPSFLYER = "feature_flag_appsflyer";
    public static final String DEF_KEY__FEATURE_FLAG_TABOOLA = "feature_flag_taboola";
    public static final String DEF_KEY__QUOTE_WEBVIEW_URL = "quote_webview_url";
    public static final String DEF_KEY__BLOG_WEBVIEW_URL = "blog_webview_url";
    public static final String DEF_KEY__WRITER_WEBVIEW_URL = "writer_webview_url";
    public static final String DEF_KEY__ARTICLE_WEBVIEW_URL = "article_webview_url";
    public static final String DEF_KEY__ARTICLE_MINI_ITEM = "mini_item";
    public static final String DEF_KEY__API_SUPPORT_MAIL = "api_mail_support";
    public static final String DEF_KEY__API_MAIN = "api_main";
    public static final String DEF_KEY__API_VERTICAL = "api_vertical";
    public static final String DEF_KEY__VERTICAL_TEMPLATE_URL = "api_vertical_template_url";
    public static final String DEF_KEY__API_VERTICAL_LIST = "api_vertical_list";
    public static final String DEF_KEY__FLVPL = "flvpl";
    public static final String DEF_KEY__FLVPL_LIVE = "flvpl_live";
    public static final String DEF_KEY__BASE_MEDIA_URL = "base_media_url";
    public static final String DEF_KEY__API_SUBVERTICAL = "api_subvertical";
    public static final String DEF_KEY__PUSH_API_PUSH_TOKEN = "api_push_token";
    public static final String DEF_KEY__VERTICAL_MAIN_ITEMS_LIMIT = "vertical_main_items_limit";
    public static final String DEF_KEY__BASE_MEDIA_ZONE_ADUNIT = "base_media_zone_adunit";
    public static final String DEF_KEY__MAIL_OLD = "mail_old_prefix";
    public static final String DEF_KEY__MAIL_FRIENDS = "mail_friends_prefix";
    public static final String DEF_KEY_API_BASE_URL = "api_base_url";
    public static final String DEF_KEY__TABOOLA_MAIN_URL = "taboola_main_url";
    public static final String DEF_KEY__TABOOLA_PRIVACY_URL = "taboola_privacy_url";
    public static final String DEF_KEY__TABOOLA_IMPRESSION_URL = "taboola_impression_url";
    public static final String DEF_KEY__TABOOLA_CLICK_URL = "taboola_click_url";
    public static final String DEF_KEY__SPONSORSHIP_TIMEOUT_SEC = "sponsorship_timeout_sec";
    public static final String DEF_KEY__LIVEGAME_GAMES = "api_livegames";
    public static final String DEF_KEY__LIVEGAME_GAMES_TYPES = "api_livegames_game_types";
    public static final String DEF_KEY__FAB_ICON = "fab_icon";
    public static final String DEF_KEY__FAB_ICON_CLICK_URL = "fab_icon_click_url";
    public static final String DEF_KEY__FAB_ICON_SHOW_HEADER = "fab_icon_header_show";
    public static final String DEF_KEY__FAB_ICON_HEADER_URL = "fab_icon_header_url";
    public static final String DEF_KEY__FAB_ICON_IMAGE_URL = "fab_icon_image_url";
    public static final String DEF_KEY__FAB_ICON_HEADER_COLOR = "fab_icon_header_color";
    public static final String DEF_KEY__DFP_VIDEO_ADS_URL = "dfp_google_video_ads_url";
    public static final String DEF_KEY__FUSION_BASE_URL = "fusion_base_url";
    public static final String DEF_KEY__FUSION_SETTINGS = "fusion_settings_url";
    public static final String DEF_KEY__YORAM_VERTICAL_URL = "yoram_vertical_url";
    public static final String DEF_KEY__MAIL_ILOGIN = "api_mail_ilogin";
    public static final String DEF_KEY__MAIL_URL = "mail_main_url";
    public static final String DEF_KEY__GET_APPS_URL = "get_apps_url";
    public static final String DEF_KEY_MAIL_COUNT_URL = "mail_count_url";
    public static final String DEF_KEY_MAIL_INTERNAL_REQUEST_WEBVIEW = "mail_internal_request_webview";
    public static final String DEF_KEY_MAIL_DOWNLOAD_FILES_PREFIX = "mail_download_files_prefix";
    public static final String DEF_KEY_BASE_MAGAZINE_URL = "base_media_url_magazin";
    public static final String DEF_KEY_FESTURE_FLAG_DYNAMIC_YIELD = "feature_flag_weldevex";
    public static final String DEF_KEY_FORCE_UPDTE_URL = "force_update_url";
    public static final String DEF_KEY_IS_FORCE_UPDATE = "force_update";
    public static final String DEF_KEY_FENRONOR = "feature_flag_fenronor";
    public static final String DEF_KEY_FESTURE_FLAG_CHROMECAST = "feature_flag_chromecast";
    public static final String DEF_KEY_FEATURE_ONBOARDING = "feature_flag_onboarding_livegames";
    public static final String DEF_KEY_FEATURE_FLAG_BLUEKEI = "feature_flag_melsalix";
    public static final String DEF_KEY_FEATURE_FLAG_COOLA_DATA = "feature_flag_cooladata";
    /**
     * Created in init, or lazily by parseSavedDataSettings; it holds every key that is not routed
     * to a dedicated field.
     */
    private HashMap<String, String> mSettingsData;
    /**
     * Override values for test devices; stays null unless the JSON contains
     * "test_devices_settings".
     */
    private JSONObject mTestDevicesSettings = null;
    private boolean mIsSettingsLoaded = false;
    private boolean mIsAdSettingsLoaded = false;

    /**
     * Created eagerly, but it gets no app, queue or data map until init runs on it.
     */
    protected static WallaAppSettings INSTANCE = new WallaAppSettings();

    private BaseMintApplication mApp;

    /**
     * These lists are only appended to while parsing and never cleared here, so parsing the same
     * JSON twice holds each entry twice.
     */
    private ArrayList<String> mInternalRequestsWebView = new ArrayList<String>();
    private ArrayList<String> mDownloadFilesPrefix = new ArrayList<String>();

    private ArrayList<String> mTestDevices = new ArrayList<String>();

    /**
     * Keeps insertion order; a repeated name replaces its value but keeps its first position.
     */
    private LinkedHashMap<String, String> mVerticalsAdsEnames = new LinkedHashMap<>();

    private RequestQueue mQueue;

    /**
     * After clearSettings this builds a fresh, uninitialised object; parseSavedDataSettings and
     * the isSaved checks fetch mApp lazily, so they still work on it.
     */
    public static WallaAppSettings getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WallaAppSettings();
        }
        return INSTANCE;
    }

    protected void init() {
        INSTANCE = this;
        mApp = BaseMintApplication.getInstance();
        mQueue = VolleySingleton.getInstance().getRequestQueue();
        // Below API 21 the Play Services security provider is installed before any request goes
        // out.
        if (Build.VERSION.SDK_INT < 21) {
            updateAndroidSecurityProvider(mApp.getApplicationContext());
        }
        mSettingsData = new HashMap<String, String>();
        // Must come after mApp is set, because it reads the app's preferences and package info.
        checkPrefSettingsVersion();
    }

    public void fetchSettings(final IWallaAppSettingsListener iListener, String url) {

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Only a fully successful parse is cached. A parse that throws part-way keeps the
                // keys it already stored, and the local fallback is then merged over them.
                if (parseDataSettings(response)) {
                    mApp.getSharedPrefs().setPrefString("appSettingsStr", response.toString());
                } else {
                    parseSettingUsingLocalData();
                }
                // The error path sets the same flag inside parseSettingUsingLocalData, so the
                // listener sees settings as loaded either way.
                setIsSettingsLoaded(true);
                iListener.onFinishedLoad();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.updateVisualLog(LogLevel.Error, "init", "WallaAppSettings.java: " + String.valueOf(error));
                // Carries the Volley error message as extra data on the captured log event.
                Map<String, String> email = new HashMap<>();
                email.put("errorMessage", error.getMessage());
                Logger.lCapture("init", new Exception("init : WallaAppSettings.java"), email, 6);
                parseSettingUsingLocalData();
                iListener.onFinishedLoad();
            }
        });
        mQueue.add(jsObjRequest);
    }

    private void updateAndroidSecurityProvider(Context callingContext) {
        try {
            // Any exception is swallowed, and the app continues with the platform's existing
            // provider.
            ProviderInstaller.installIfNeeded(callingContext);
        } catch (Exception e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    /**
     * Delete SharedPreferences settings if app version changed
     */
    private void checkPrefSettingsVersion() {
        // The -9999 default means a first run, with nothing stored, always counts as older than
        // the installed version; it stores the version and clears the cache.
        int currentSVersion = mApp.getSharedPrefs().getPrefInt("appVersion", -9999);
        try {
            int version = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0).versionCode;
            // Example: stored 41 and installed 42 clear the cached settings; stored 42 and
            // installed 42 keep them.
            if (currentSVersion < version) {
                mApp.getSharedPrefs().setPrefInt("appVersion", version);
                mApp.getSharedPrefs().setPrefString("appSettingsStr", null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback chain: the cached response first, then the bundled defaults. It marks settings
     * loaded even if both fail.
     */
    private void parseSettingUsingLocalData() {
        try {
            String lastSettings = mApp.getSharedPrefs().getPrefString("appSettingsStr", null);
            if (lastSettings != null) {
                // The boolean result is ignored, so cached text that is valid JSON but fails while
                // parsing does not fall through to the defaults. Text that is not valid JSON
                // throws here and goes to the catch.
                parseDataSettings(new JSONObject(lastSettings));
            } else {
                parseDataDefaultSettings();
            }
        } catch (Exception e) {
            parseDataDefaultSettings();
        }
        setIsSettingsLoaded(true);
    }

    private void parseDataDefaultSettings() {
        try {
            // On failure the error is only logged, so the settings keep whatever was parsed
            // before.
            parseDataSettings(new JSONObject(GeneralUtils.loadFileStringFromAssets(mApp.getApplicationContext(), "settings-default.json")));
        } catch (Exception e) {
            Logger.l(e);
        }
    }

    /**
     * Usable before init, since it sets up mApp and the data map itself. It does not set the
     * loaded flag, so callers must do that.
     */
    public boolean parseSavedDataSettings() {
        if (mApp == null) {
            mApp = BaseMintApplication.getInstance();
        }
        if (mSettingsData == null) {
            mSettingsData = new HashMap<String, String>();
        }

        String lastSettings = mApp.getSharedPrefs().getPrefString("appSettingsStr", null);
        // Returns false when nothing is cached, for example right after a version upgrade cleared
        // the cache.
        if (lastSettings == null)
            return false;
        try {
            return parseDataSettings(new JSONObject(lastSettings));
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean parseDataSettings(JSONObject settings) {
        // Merges into the existing fields without clearing them first, so values from an earlier
        // parse stay unless the same key appears again.
        Iterator<String> keys = settings.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals(DEF_KEY__TEST_DEVICES)) {
                    JSONArray arrayObject = settings.getJSONArray(DEF_KEY__TEST_DEVICES);
                    for (int i = 0; i < arrayObject.length(); i++) {
                        mTestDevices.add(arrayObject.getString(i));
                    }
                } else if (key.equals(DEF_KEY__TEST_DEVICES_SETTINGS)) {
                    mTestDevicesSettings = settings.getJSONObject(DEF_KEY__TEST_DEVICES_SETTINGS);
                } else if (key.equals(DEF_KEY_MAIL_INTERNAL_REQUEST_WEBVIEW)) {
                    JSONArray arrayObject = settings.getJSONArray(DEF_KEY_MAIL_INTERNAL_REQUEST_WEBVIEW);
                    for (int i = 0; i < arrayObject.length(); i++) {
                        mInternalRequestsWebView.add(arrayObject.getString(i));
                    }
                } else if (key.equals(DEF_KEY_MAIL_DOWNLOAD_FILES_PREFIX)) {
                    JSONArray arrayObject = settings.getJSONArray(DEF_KEY_MAIL_DOWNLOAD_FILES_PREFIX);
                    for (int i = 0; i < arrayObject.length(); i++) {
                        mDownloadFilesPrefix.add(arrayObject.getString(i));
                    }
                } else if (key.equals(DEF_KEY__VERTICALS_ADS_ENAMES)) {
                    JSONArray arrayObject = settings.getJSONArray(DEF_KEY__VERTICALS_ADS_ENAMES);
                    for (int i = 0; i < arrayObject.length(); i++) {
                        JSONObject action = arrayObject.getJSONObject(i);
                        // Each array element is read as a single-key object, and only its first
                        // key is taken; for example [{"news":"a"},{"sport":"b"}] yields news→a,
                        // then sport→b.
                        String key2 = action.keys().next();
                        String value = action.getString(key2);
                        mVerticalsAdsEnames.put(key2, value);
                    }
                } else {
                    // getString turns non-string JSON values into text, so numbers, booleans and
                    // nested objects are all stored as strings.
                    String value = settings.getString(key);
                    mSettingsData.put(key, value);
                }
            }

            // Overrides are applied only after every key has been read, so for a listed test
            // device they win whatever the key order in the JSON.
            String deviceId = GeneralUtils.getUniqueDeviceID(mApp);
            if (mTestDevicesSettings != null && mTestDevices.contains(deviceId)) {
                Iterator<String> testDeviceKeys = mTestDevicesSettings.keys();

                while (testDeviceKeys.hasNext()) {
                    String key = testDeviceKeys.next();
                    if (mSettingsData.containsKey(key)) {
                        mSettingsData.remove(key);
                    }
                    // Also adds override keys that were absent from the main settings.
                    mSettingsData.put(key, mTestDevicesSettings.getString(key));
                }
            }
            // Runs after the overrides so a test-device value for this key also takes effect.
            setBackgroundTimeout();
        } catch (Exception e) {
            Logger.l(e);
            return false;
        }
        return true;
    }

    private void setBackgroundTimeout() {
        // The timeout is taken from the "vertical_main_items_limit" value; for example "30" sets
        // mBackgroundTimeout to 30.
        String key = DEF_KEY__VERTICAL_MAIN_ITEMS_LIMIT;
        if (mSettingsData.containsKey(key)) {
            String timeOut = mSettingsData.get(key);
            if (timeOut != null && !timeOut.isEmpty()) {
                try {
                    BaseMintApplication.getInstance().mBackgroundTimeout = Integer.parseInt(timeOut);
                } catch (NumberFormatException e) {
                    // a non-numeric value keeps the current timeout
                }
            }
        }
    }

    public ArrayList<String> getDownloadFilesPrefix() {
        return mDownloadFilesPrefix;
    }

    public ArrayList<String> getInternalRequestsWebView() {
        return mInternalRequestsWebView;
    }

    /**
     * When not loaded it requests a restart but still tries the lookup. A missing key or a null
     * map also requests a restart and returns "", so callers get "" rather than null.
     */
    public String getSettingString(String key) {
        if (!mIsSettingsLoaded) {
            BaseMintApplication.getInstance().restartApplication();
        }
        try {
            if (mSettingsData != null && mSettingsData.containsKey(key)) {
                return mSettingsData.get(key);
            }
            BaseMintApplication.getInstance().restartApplication();
            return "";
        } catch (NullPointerException exception) {
            BaseMintApplication.getInstance().restartApplication();
            return "";
        }
    }

    public LinkedHashMap<String, String> getVerticalsAdsEnames() {
        return mVerticalsAdsEnames;
    }

    public void clearSettings() {
        // Only the static reference is dropped; the flags are reset on this object. Afterwards
        // isSettingsLoaded and isAdSettingsLoaded return false from any object until getInstance
        // builds a new one.
        INSTANCE = null;
        setIsSettingsLoaded(false);
        setIsAdSettingsLoaded(false);
    }

    public boolean isSettingsLoaded() {
        // Reads the flag of the registered INSTANCE, not of the object it is called on.
        return INSTANCE != null && INSTANCE.mIsSettingsLoaded;
    }

    public void setIsSettingsLoaded(boolean isLoaded) {
        mIsSettingsLoaded = isLoaded;
    }

    public boolean isSavedSettingsFound() {

        if (mApp == null) {
            mApp = BaseMintApplication.getInstance();
        }

        String lastSettings = mApp.getSharedPrefs().getPrefString("appSettingsStr", null);
        // An empty cached string counts as not found.
        return lastSettings != null && !lastSettings.isEmpty();
    }

    public boolean isAdSettingsLoaded() {
        return INSTANCE != null && INSTANCE.mIsAdSettingsLoaded;
    }

    public void setIsAdSettingsLoaded(boolean isAdSettingsLoaded) {
        this.mIsAdSettingsLoaded = isAdSettingsLoaded;
    }

    public boolean isSavedAdSettingsFound() {

        if (mApp == null) {
            mApp = BaseMintApplication.getInstance();
        }

        // Checks a separate preference key, "appAdSettingsStr", which nothing in this class
        // writes.
        String lastSettings = mApp.getSharedPrefs().getPrefString("appAdSettingsStr", null);
        return lastSettings != null && !lastSettings.isEmpty();
    }
}
