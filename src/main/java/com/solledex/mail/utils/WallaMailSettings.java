/*
 * Loads the mail app's configuration into one map of string values. init fetches a JSON object
 * over the network with Volley; when that fails or cannot be parsed, it uses the copy last saved
 * in SharedPreferences, then a JSON file bundled in assets. Each parse merges every top-level key
 * into the shared map and rebuilds the compose file-extension list and the ordered compose button
 * bar from two of those entries. getSettingString reads the map and re-parses local data on a
 * miss.
 */
package com.solledex.mail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.solledex.mail.MailManager;
import com.solledex.mail.R;
import com.solledex.mail.api.volley_extension.VolleySingleton;
import com.solledex.mail.objects.DynamicBtnObj;
import com.solledex.mail.utils.mint_utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallaMailSettings {

    /**
     * Common Definitions
     */
    public static final String DEF_KEY_MAIL_DOWNLOAD_FILES_PREFIX = "mail_download_files_prefix";
    /**
     * Keys read through getSettingString; each must match a top-level key of the settings JSON.
     */
    public static final String DEF_KEY_WEB_VIEW_LOGIN_URL = "webview_login_url";
    public static final String DEF_KEY_WEB_VIEW_GET_TOKEN_URL = "webview_get_token_url";
    public static final String DEF_KEY_WEB_VIEW_MAIL_URL = "webview_mail_url";
    public static final String DEF_KEY_MAIL_COUNT_URL = "mail_count_url";
    public static final String DEF_KEY__API_SUPPORT_MAIL = "api_mail_support";
    public static final String DEF_KEY__MAIL_FRIENDS = "mail_friends_prefix";
    public static final String DEF_KEY__MAIL_ILOGIN = "api_mail_ilogin";
    public static final String DEF_KEY__MAIL_OLD = "mail_old_prefix";
    public static final String DEF_KEY__MAIL_URL = "mail_main_url";
    public static final String DEF_KEY__BASE_MEDIA_ZONE_AD_UNIT = "base_media_zone_adunit";
    public static final String DEF_KEY__MAIL_MEDIA_ZONE_AD_UNIT = "mail_media_zone_adunit";
    public static final String DEF_KEY_MAIL_INTERNAL_REQUEST_WEBVIEW = "mail_internal_request_webview";



    public interface IMailSettingsListener {
        void onFinishedLoad();
    }

    /**
     * Preferences Values
     */
    private static final String MAIL_USER_PREFS = "mailUserPrefs";
    private static final String SETTINGS_KEY = "mail_settings";
    private static final String COOKIES_KEY = "mail_cookies";
    private static final String SETTINGS_TEST_VERSION = "settings_test.json";
    private static final String SETTINGS_VERSION = "settings_1.7.json";
    private static WallaMailSettings Instance = null;
    private static final String SETTINGS_URL = "https://apps.mailhost.example/appdata/public/Android/Mail/%s";
    /**
     * Every top-level settings key mapped to its value as text, with nested arrays and objects
     * kept as JSON text for the compose builders to parse again. Parses merge into it without
     * clearing, so a key from an earlier load stays until it is overwritten.
     */
    private HashMap<String,String> mSettingsData;
    /**
     * Both lists stay null until a parse reaches the compose builders, and each parse replaces
     * them with new lists.
     */
    private ArrayList<String> mComposeFileExtension;
    private ArrayList<DynamicBtnObj> mComposeDynamicButtons;
    private final Context mContext;

    /**
     * Synchronized so that concurrent first calls create one instance. The singleton keeps only
     * the application context, so it does not hold the Activity that first asked for it.
     */
    synchronized public static WallaMailSettings getInstance(Context context) {
        if (Instance == null)
            Instance = new WallaMailSettings(context.getApplicationContext());
        return Instance;
    }

    private WallaMailSettings(Context context) {
        mContext = context;
        mSettingsData = new HashMap<>();
    }

    /**
     * Returns the cached value. On a miss it re-parses the stored or bundled settings and looks
     * again, and a key found nowhere yields an empty string. Any exception calls
     * MailManager.restartApplication and then also returns an empty string.
     */
    public String getSettingString(String key) {
        try {
            if (mSettingsData != null && mSettingsData.containsKey(key)) return mSettingsData.get(key);
            else {
                parseSettingUsingLocalData();
                if (mSettingsData != null && mSettingsData.containsKey(key)) return mSettingsData.get(key);
            }
        } catch (Exception e) {
            MailManager.getInstance().restartApplication();
        }
        return "";
    }

    /**
     * Changes only the in-memory map, not preferences, so a later parse of JSON with the same key
     * overwrites it.
     */
    public void setSettingsString(String key, String value) {
        if(key==null || value ==null) return;
        if(mSettingsData != null) mSettingsData.put(key,value);
    }

    public ArrayList<String> getComposeExtensions(){
        return mComposeFileExtension;
    }

    public ArrayList<DynamicBtnObj> getComposeDynamicButtons(){
        return mComposeDynamicButtons;
    }

    /**
     * A response that parses fully is saved as the new local copy. A failed parse or a network
     * error falls back to parseSettingUsingLocalData. The listener is called on every path, so it
     * must be non-null.
     */
    public void init(final IMailSettingsListener onSettingsReadyListener) {
        String url = String.format(SETTINGS_URL, SETTINGS_VERSION);
        JsonObjectRequest arrReq = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    if(parseDataSettings(response))
                        saveSettings(response.toString());
                    else parseSettingUsingLocalData();
                    onSettingsReadyListener.onFinishedLoad();
                }, error -> {
            Log.e("WallaMailSettings","init -> WallaMailSettings.java: " + error.getMessage());
            parseSettingUsingLocalData();
            onSettingsReadyListener.onFinishedLoad();
        });
        VolleySingleton.getInstance(mContext).getRequestQueue().add(arrReq);
    }

    /**
     * Uses the JSON saved by the last good init, otherwise the bundled default. The default is
     * used only when something throws, such as stored text that is not valid JSON; a false result
     * from parseDataSettings does not trigger it.
     */
    public void parseSettingUsingLocalData(){
        try {
            String data = getSettings();
            if(data!=null) parseDataSettings(new JSONObject(data));
            else parseDataDefaultSettings();
        } catch (Exception e) {
            parseDataDefaultSettings();
        }
    }

    /**
     * loadFileStringFromAssets returns null when the asset cannot be read, so the JSONObject
     * constructor throws and the failure is only logged, leaving the map unchanged.
     */
    public void parseDataDefaultSettings(){
        try {
            parseDataSettings(new JSONObject(GeneralUtils.loadFileStringFromAssets(mContext,"settings-mail-default.json")));
        } catch (Exception e) {
            Log.e("WallaMailSettings","init -> WallaMailSettings.java: " + e.getMessage());
        }
    }

    /**
     * Returns false when anything throws while copying keys or building the compose lists. Keys
     * copied before the failure remain in the map.
     */
    private boolean parseDataSettings(JSONObject response){
        Iterator<String> iterator = response.keys();
        String currentKey;
        String currentValue;
        try {
            while (iterator.hasNext()) {
                currentKey = iterator.next();
                currentValue = response.getString(currentKey);
                mSettingsData.put(currentKey,currentValue);
            }
            setComposeFileSupport();
            setDynamicComposeButtons();
        }
        catch (Exception e){
            return false;
        }

        return true;
    }

    private void setComposeFileSupport(){
        mComposeFileExtension = new ArrayList<>();
        JSONArray jsonData = null;
        String data = mSettingsData.get("ComposeFileSupport");
        if(data!=null) {
            try {
                jsonData = new JSONArray(data);
                for (int i = 0; i < jsonData.length(); i++) {
                    mComposeFileExtension.add(jsonData.getString(i));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Each object in ExtraDynamicFloatingBarButtons is read with Gson and tagged as click type 3,
     * then the three built-in buttons are placed around the extras. A malformed array stops the
     * loop but keeps the buttons read so far.
     */
    private void setDynamicComposeButtons(){
        mComposeDynamicButtons = new ArrayList<>();
        JSONArray jsonData = null;
        String data = mSettingsData.get("ExtraDynamicFloatingBarButtons");
        if(data!=null) {
            try {
                jsonData = new JSONArray(data);
                for (int i = 0; i < jsonData.length(); i++) {
                    DynamicBtnObj btnObj = new Gson().fromJson(jsonData.getJSONObject(i).toString(), DynamicBtnObj.class);
                    // click types: 0 attachment, 1 draft, 2 send, 3 extra buttons from settings
                    btnObj.setClickType(3);
                    mComposeDynamicButtons.add(btnObj);
                }
            } catch (JSONException e) {
            }
        }
        DynamicBtnObj attachmentBtnObj = new DynamicBtnObj(mContext.getString(R.string.attachment_str),null,null,R.drawable.atav_blue,0);
        mComposeDynamicButtons.add(0,attachmentBtnObj);
        DynamicBtnObj draftBtnObj = new DynamicBtnObj(mContext.getString(R.string.draft_str),null,null,R.drawable.tyota_blue,1);
        // A size of 3 here means attachment plus exactly two extras, so draft goes before the last
        // extra; in every other case it is appended. With extras A and B, [attachment, A, B]
        // becomes [attachment, A, draft, B]. With one extra A, the result is [attachment, A,
        // draft].
        mComposeDynamicButtons.add(mComposeDynamicButtons.size() == 3 ? mComposeDynamicButtons.size()-1 : mComposeDynamicButtons.size(),draftBtnObj);
        DynamicBtnObj sendBtnObj = new DynamicBtnObj(mContext.getString(R.string.send),null,null,R.drawable.send_gray,2);
        mComposeDynamicButtons.add(mComposeDynamicButtons.size(),sendBtnObj);
    }

    private void saveSettings(String data){
        saveString(SETTINGS_KEY,data);
    }

    private String getSettings(){
        return getString(SETTINGS_KEY);
    }

    public String getCookies(){
        return getString(COOKIES_KEY);
    }

    public void setCookies(String val) { saveString(COOKIES_KEY,val);}

    /**
     * Clears the whole preferences file, including the saved settings JSON and cookies, but not
     * the in-memory map or the compose lists.
     */
    public void deleteSharedPreferences() {
        mContext.getApplicationContext().getSharedPreferences(MAIL_USER_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private void saveString(String key, String data) {
        SharedPreferences.Editor editor =
                mContext.getApplicationContext().
                        getSharedPreferences(MAIL_USER_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.apply();
    }

    private void saveBolean(String key, boolean val) {
        SharedPreferences.Editor editor =
                mContext.getApplicationContext().
                        getSharedPreferences(MAIL_USER_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Returns null for a key never saved, which is how parseSettingUsingLocalData decides to use
     * the bundled defaults.
     */
    private String getString(String key) {
        return
                mContext.getApplicationContext()
                        .getSharedPreferences(MAIL_USER_PREFS, Context.MODE_PRIVATE)
                        .getString(key, null);
    }

}
