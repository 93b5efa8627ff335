package com.solledex.data.sources.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solledex.core.utils.ApplicationUtil.Companion.ItemFontSize;
import com.solledex.data.DataConsts;
import com.solledex.data.entities.analytics.PushEventDTO;
import com.solledex.data.entities.app.AppLaunchCounterDTO;
import com.solledex.data.entities.pikud.PikudDialogCounterDTO;
import com.solledex.data.entities.settings.ServerTimeDTO;
import com.solledex.data.entities.settings.SettingsDTO;
import com.solledex.domain.entities.app.AppUpdateData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own preferences. Objects (settings, counters, push events...) are stored as their Gson
 * JSON; a value that does not parse reads as missing.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "news_prefs";

    private static final String KEY_SETTINGS = "settings";
    private static final String KEY_SETTINGS_URL = "settings_url";
    private static final String KEY_CONTENT_SERVER_URL = "content_server_url";
    private static final String KEY_SETTINGS_FETCH_REQUIRED = "settings_fetch_required";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_SAVED_APP_VERSION = "saved_app_version";
    private static final String KEY_THEME = "theme";
    private static final String KEY_V1_THEME = "theme_v1";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_ITEM_FONT_SIZE = "item_font_size";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_NAME = "app_name";
    private static final String KEY_TEST_AD_ENABLED = "test_ad_enabled";
    private static final String KEY_BOTTOM_LINE_FINGER_ICONS_SHOW_COUNT = "bottom_line_finger_icons_show_count";
    private static final String KEY_SAVED_ITEMS_DEMO_SHOWN = "saved_items_demo_shown";
    private static final String KEY_LAST_FOREGROUND_TIME = "last_foreground_time";
    private static final String KEY_APP_LAUNCH_COUNT = "app_launch_count";
    private static final String KEY_SKIP_APP_LAUNCH = "skip_app_launch";
    private static final String KEY_PIKUD_DIALOG_COUNTER = "pikud_dialog_counter";
    private static final String KEY_NOTIFICATION_POPUP_VERSION = "notification_popup_version";
    private static final String KEY_SAVED_UPDATE_VERSION = "saved_update_version";
    private static final String KEY_OPENED_FROM_PUSH = "opened_from_push";
    private static final String KEY_CLEAR_GLIDE_CACHE_TIME = "clear_glide_cache_time";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String KEY_PERSONAL_NOTIFICATIONS_ENABLED = "personal_notifications_enabled";
    private static final String KEY_PUSH_EVENTS = "push_events";
    private static final String KEY_PIKUD_NOTIFICATION_SELECTION = "pikud_notification_selection";
    private static final String KEY_PIKUD_SOUND_SELECTION = "pikud_sound_selection";
    private static final String KEY_PIKUD_CHANNEL_ID = "pikud_channel_id";

    /** The pikud channel id used until a sound is picked. */
    public static final String DEFAULT_PIKUD_CHANNEL_ID = "9999";

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public PrefsHelper(@NonNull Context context) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    //region Objects as JSON
    private void putObject(String key, @Nullable Object value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    @Nullable
    private <T> T getObject(String key, Type type) {
        String json = sharedPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
    //endregion

    //region Settings
    @Nullable
    public SettingsDTO getSettings() {
        return getObject(KEY_SETTINGS, SettingsDTO.class);
    }

    public void setSettings(@Nullable SettingsDTO settings) {
        putObject(KEY_SETTINGS, settings);
    }

    /** Where the settings are fetched from. */
    @NonNull
    public String getSettingsUrl() {
        return sharedPreferences.getString(KEY_SETTINGS_URL, DataConsts.SETTINGS_URL);
    }

    public void setSettingsUrl(@NonNull String settingsUrl) {
        sharedPreferences.edit().putString(KEY_SETTINGS_URL, settingsUrl).apply();
    }

    /**
     * A server (e.g. "http://127.0.0.1:8080") that every request is sent to instead of the hosts
     * the URLs name; null sends requests where they point.
     */
    @Nullable
    public String getContentServerUrl() {
        return sharedPreferences.getString(KEY_CONTENT_SERVER_URL, null);
    }

    public void setContentServerUrl(@Nullable String contentServerUrl) {
        if (contentServerUrl == null) {
            sharedPreferences.edit().remove(KEY_CONTENT_SERVER_URL).apply();
        } else {
            sharedPreferences.edit().putString(KEY_CONTENT_SERVER_URL, contentServerUrl).apply();
        }
    }

    /**
     * Set when a push asks for fresh settings, cleared once new settings are stored; the next
     * launch then fetches the settings urgently.
     */
    public boolean getSettingsFetchRequiredFlag() {
        return sharedPreferences.getBoolean(KEY_SETTINGS_FETCH_REQUIRED, false);
    }

    public void setSettingsFetchRequiredFlag(boolean required) {
        sharedPreferences.edit().putBoolean(KEY_SETTINGS_FETCH_REQUIRED, required).apply();
    }

    /** Same flag as {@link #getSettingsFetchRequiredFlag()}. */
    public boolean getForceSettingsFetchFlag() {
        return getSettingsFetchRequiredFlag();
    }

    @Nullable
    public ServerTimeDTO getServerTime() {
        return getObject(KEY_SERVER_TIME, ServerTimeDTO.class);
    }

    public void setServerTime(@Nullable ServerTimeDTO serverTime) {
        putObject(KEY_SERVER_TIME, serverTime);
    }
    //endregion

    //region Advertising id
    /** "" when ad tracking is limited; null before it was ever saved. */
    @Nullable
    public String getAdvertisingId() {
        return sharedPreferences.getString(KEY_ADVERTISING_ID, null);
    }

    public void setAdvertisingId(@NonNull String advertisingId) {
        sharedPreferences.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
    }
    //endregion

    //region App version
    @Nullable
    public String getSavedAppVersion() {
        return sharedPreferences.getString(KEY_SAVED_APP_VERSION, null);
    }

    public void setSavedAppVersion(@NonNull String appVersion) {
        sharedPreferences.edit().putString(KEY_SAVED_APP_VERSION, appVersion).apply();
    }

    @Nullable
    public AppUpdateData getSavedUpdateVersion() {
        return getObject(KEY_SAVED_UPDATE_VERSION, AppUpdateData.class);
    }

    public void setSavedUpdateVersion(@NonNull AppUpdateData appUpdateData) {
        putObject(KEY_SAVED_UPDATE_VERSION, appUpdateData);
    }
    //endregion

    //region Display settings
    /** The theme key (ApplicationUtil Theme.getKey); null before the user picked one. */
    @Nullable
    public String getTheme() {
        return sharedPreferences.getString(KEY_THEME, null);
    }

    public void setTheme(@NonNull String theme) {
        sharedPreferences.edit().putString(KEY_THEME, theme).apply();
    }

    /** The theme key the first version of the app stored, read to carry it over. */
    @Nullable
    public String getV1Theme() {
        return sharedPreferences.getString(KEY_V1_THEME, null);
    }

    @Nullable
    public String getFontSize() {
        return sharedPreferences.getString(KEY_FONT_SIZE, null);
    }

    public void setFontSize(@NonNull String fontSize) {
        sharedPreferences.edit().putString(KEY_FONT_SIZE, fontSize).apply();
    }

    /** The ordinal of the item font size, the default size's when none was picked. */
    public int getItemFontSize() {
        return sharedPreferences.getInt(KEY_ITEM_FONT_SIZE,
                ItemFontSize.Companion.getDefault().ordinal());
    }

    public void setItemFontSize(int itemFontSize) {
        sharedPreferences.edit().putInt(KEY_ITEM_FONT_SIZE, itemFontSize).apply();
    }
    //endregion

    //region Advanced settings
    @Nullable
    public String getAppId() {
        return sharedPreferences.getString(KEY_APP_ID, null);
    }

    public void setAppId(@NonNull String appId) {
        sharedPreferences.edit().putString(KEY_APP_ID, appId).apply();
    }

    @Nullable
    public String getAppName() {
        return sharedPreferences.getString(KEY_APP_NAME, null);
    }

    public void setAppName(@NonNull String appName) {
        sharedPreferences.edit().putString(KEY_APP_NAME, appName).apply();
    }

    public boolean getTestAdEnabled() {
        return sharedPreferences.getBoolean(KEY_TEST_AD_ENABLED, false);
    }

    public void setTestAdEnabled(boolean testAdEnabled) {
        sharedPreferences.edit().putBoolean(KEY_TEST_AD_ENABLED, testAdEnabled).apply();
    }
    //endregion

    //region Bottom line, saved items
    public int getBottomLineFingerIconsShowCount() {
        return sharedPreferences.getInt(KEY_BOTTOM_LINE_FINGER_ICONS_SHOW_COUNT, 0);
    }

    public void setBottomLineFingerIconsShowCount(int count) {
        sharedPreferences.edit().putInt(KEY_BOTTOM_LINE_FINGER_ICONS_SHOW_COUNT, count).apply();
    }

    public boolean getSavedItemsDemoShown() {
        return sharedPreferences.getBoolean(KEY_SAVED_ITEMS_DEMO_SHOWN, false);
    }

    /** Marks the saved items demo as shown; it is never reset. */
    public void setSavedItemsDemoShown() {
        sharedPreferences.edit().putBoolean(KEY_SAVED_ITEMS_DEMO_SHOWN, true).apply();
    }
    //endregion

    //region App lifecycle
    public void updateLastForegroundTime(long time) {
        sharedPreferences.edit().putLong(KEY_LAST_FOREGROUND_TIME, time).apply();
    }

    /** The last time the app was in the foreground, defaultTime when never recorded. */
    public long getLastForegroundTime(long defaultTime) {
        return sharedPreferences.getLong(KEY_LAST_FOREGROUND_TIME, defaultTime);
    }

    @Nullable
    public AppLaunchCounterDTO getAppLaunchCount() {
        return getObject(KEY_APP_LAUNCH_COUNT, AppLaunchCounterDTO.class);
    }

    public void setAppLaunchCount(@NonNull AppLaunchCounterDTO appLaunchCounterDTO) {
        putObject(KEY_APP_LAUNCH_COUNT, appLaunchCounterDTO);
    }

    public boolean getSkipAppLaunchFlag() {
        return sharedPreferences.getBoolean(KEY_SKIP_APP_LAUNCH, false);
    }

    public void setSkipAppLaunchFlag(boolean skipAppLaunch) {
        sharedPreferences.edit().putBoolean(KEY_SKIP_APP_LAUNCH, skipAppLaunch).apply();
    }

    public boolean isOpenedFromPush() {
        return sharedPreferences.getBoolean(KEY_OPENED_FROM_PUSH, false);
    }

    public void setOpenedFromPush(boolean openedFromPush) {
        sharedPreferences.edit().putBoolean(KEY_OPENED_FROM_PUSH, openedFromPush).apply();
    }

    /** 0 when the cache was never cleared. */
    public long getLastClearGlideCacheTime() {
        return sharedPreferences.getLong(KEY_CLEAR_GLIDE_CACHE_TIME, 0L);
    }

    public void setClearGlideCacheTime(long time) {
        sharedPreferences.edit().putLong(KEY_CLEAR_GLIDE_CACHE_TIME, time).apply();
    }
    //endregion

    //region Prompts
    @Nullable
    public PikudDialogCounterDTO getPikudDialogCounter() {
        return getObject(KEY_PIKUD_DIALOG_COUNTER, PikudDialogCounterDTO.class);
    }

    public void setPikudDialogCounter(@NonNull PikudDialogCounterDTO pikudDialogCounterDTO) {
        putObject(KEY_PIKUD_DIALOG_COUNTER, pikudDialogCounterDTO);
    }

    @Nullable
    public String getSavedNotificationPopupVersion() {
        return sharedPreferences.getString(KEY_NOTIFICATION_POPUP_VERSION, null);
    }

    public void setSavedNotificationPopupVersion(@NonNull String version) {
        sharedPreferences.edit().putString(KEY_NOTIFICATION_POPUP_VERSION, version).apply();
    }
    //endregion

    //region Notifications
    @Nullable
    public String getFcmToken() {
        return sharedPreferences.getString(KEY_FCM_TOKEN, null);
    }

    public void setFcmToken(@NonNull String fcmToken) {
        sharedPreferences.edit().putString(KEY_FCM_TOKEN, fcmToken).apply();
    }

    /** The user's notifications switch; on until turned off. */
    public boolean getNotificationsEnabled() {
        return sharedPreferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    public void setNotificationsEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /** The user's personal notifications switch; off until turned on. */
    public boolean getPersonalNotificationsEnabled() {
        return sharedPreferences.getBoolean(KEY_PERSONAL_NOTIFICATIONS_ENABLED, false);
    }

    public void setPersonalNotificationsEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(KEY_PERSONAL_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /** The push events kept until their analytics are sent, oldest first. */
    @NonNull
    public synchronized List<PushEventDTO> getPushEvents() {
        List<PushEventDTO> pushEvents =
                getObject(KEY_PUSH_EVENTS, new TypeToken<List<PushEventDTO>>() {}.getType());
        return pushEvents == null ? new ArrayList<>() : pushEvents;
    }

    public synchronized void addPushEvent(@NonNull PushEventDTO pushEventDTO) {
        List<PushEventDTO> pushEvents = getPushEvents();
        pushEvents.add(pushEventDTO);
        putObject(KEY_PUSH_EVENTS, pushEvents);
    }

    public synchronized void clearPushEvents() {
        putObject(KEY_PUSH_EVENTS, null);
    }
    //endregion

    //region Pikud aoref
    /** The pikud alerts selection (e.g. "All", "Custom", "Off"); null before one was made. */
    @Nullable
    public String getPikudNotificationSelection() {
        return sharedPreferences.getString(KEY_PIKUD_NOTIFICATION_SELECTION, null);
    }

    public void setPikudNotificationSelection(@Nullable String selection) {
        sharedPreferences.edit().putString(KEY_PIKUD_NOTIFICATION_SELECTION, selection).apply();
    }

    /**
     * The pikud alerts selection now and after every change; defaultValue stands for no selection,
     * since a Flowable cannot emit null.
     */
    @NonNull
    public Flowable<String> observePikudNotificationSelection(@NonNull String defaultValue) {
        return Flowable.create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> {
                if (KEY_PIKUD_NOTIFICATION_SELECTION.equals(key)) {
                    String selection = getPikudNotificationSelection();
                    emitter.onNext(selection == null ? defaultValue : selection);
                }
            };
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener));
            String selection = getPikudNotificationSelection();
            emitter.onNext(selection == null ? defaultValue : selection);
        }, BackpressureStrategy.LATEST);
    }

    /** The pikud alert sound selection; null before one was made. */
    @Nullable
    public String getPikudSoundSelection() {
        return sharedPreferences.getString(KEY_PIKUD_SOUND_SELECTION, null);
    }

    public void setPikudSoundSelection(@Nullable String selection) {
        sharedPreferences.edit().putString(KEY_PIKUD_SOUND_SELECTION, selection).apply();
    }

    /** The id of the pikud alerts notification channel. */
    @NonNull
    public String getPikudChannelId() {
        return sharedPreferences.getString(KEY_PIKUD_CHANNEL_ID, DEFAULT_PIKUD_CHANNEL_ID);
    }

    public void setPikudChannelId(@NonNull String channelId) {
        sharedPreferences.edit().putString(KEY_PIKUD_CHANNEL_ID, channelId).apply();
    }
    //endregion
}
