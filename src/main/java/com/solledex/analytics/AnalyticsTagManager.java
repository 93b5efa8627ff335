/*
 * Builds analytics events and user properties and hands them to the inherited sendLogEvent,
 * sendUserProperty and getAnalytics calls of BaseAnalyticsTagManager. Most event methods fill a
 * Bundle with event_category, event_label and related keys. They then merge in screen, vertical
 * and item details from the AnalyticsBuilder of a WallaAnalyticsEvents screen, through
 * addDefaultValues, before sending. The user-property methods read device and app state
 * (notification switches, GPS provider, location permission, theme, a stored mail-notification
 * preference) and UTM parameters, and send each one as a string. Every member is static, so the
 * class keeps no state beyond its constants.
 */
package com.solledex.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorlemex.api.BaseAnalyticsTagManager;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.analytics.metadata.PushEvent;
import com.solledex.objects.main_page.Item;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AnalyticsTagManager extends BaseAnalyticsTagManager {

    private static final String TAG = AnalyticsTagManager.class.getSimpleName();

    //region Event Constant

    public static final String EVENT_UTM = "GA_traffic_events";
    public static final String EVENT_GENERAL = "GA_events";

    public static final String EVENT_PUSH = "GA_push_events";
    public static final String EVENT_PUSH_EVENTS = "GA_push_events";
    public static final String EVENT_SCREEN_VIEW = "screenView";

    /**
     * Private event names are only reached through their dedicated send methods, such as
     * sendAreaVisible and sendPullToRefreshEvent, so callers cannot log them with other parameter
     * layouts.
     */
    private static final String EVENT_AREA_VISIBLE = "area_visible";
    private static final String EVENT_PULL_TO_REFRESH = "pull_to_refresh";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_CLICK_MENU_OPEN = "menu_open";
    public static final String EVENT_CLICK_MENU_CLOSED = "menu_closed";

    //endregion

    //region Event Param Key

    private static final String KEY_EVENT_EXCLUSIVE = "exclusive";
    /**
     * Bundle keys for event parameters; the string value, not the constant name, is what the
     * analytics backend receives.
     */
    private static final String KEY_EVENT_CATEGORY = "event_category";
    private static final String KEY_EVENT_LABEL = "event_label";
    private static final String KEY_EVENT_TYPE = "event_type";
    /**
     * Sent as event_target and filled with the clicked item's ID in sendItemClickEvent.
     */
    private static final String KEY_EVENT_SPECIAL = "event_target";
    private static final String KEY_EVENT_POSITION = "event_position";
    /**
     * Push keys are filled from a PushEvent in sendPushEvent; any of them whose getter returns
     * null is stripped before sending.
     */
    private static final String KEY_EVENT_PUSH_RECEIVE_HOUR = "push_receive_hour";
    private static final String KEY_EVENT_PUSH_RECEIVE_DATE = "push_receive_date";
    private static final String KEY_EVENT_PUSH_ITEM_ID = "push_item_id";
    private static final String KEY_EVENT_PUSH_MEDIA_ID = "push_media_id";
    private static final String KEY_EVENT_PUSH_CONTENT = "push_content";
    private static final String KEY_EVENT_PUSH_VERTICAL_NAME = "push_vertical_name";

    /**
     * Keys written by addDefaultValues from an AnalyticsBuilder; a key is only added when its
     * value is non-null.
     */
    private static final String KEY_EVENT_SCREEN_NAME = "screen_name";
    private static final String KEY_EVENT_SCREEN_TYPE = "screen_type";
    private static final String KEY_EVENT_VERTICAL_ID = "vertical_id";
    private static final String KEY_EVENT_VERTICAL_NAME = "vertical_name";
    /**
     * The key sent is category_id, and addDefaultValues fills it with the item's path id, the same
     * value it writes to item_category_id.
     */
    private static final String KEY_EVENT_PATH_ID = "category_id";
    private static final String KEY_EVENT_CATEGORY_NAME = "category_name";
    private static final String KEY_EVENT_ITEM_ID = "item_id";
    private static final String KEY_EVENT_ITEM_CATEGORY_ID = "item_category_id";
    private static final String KEY_EVENT_ITEM_CATEGORY_NAME = "item_category_name";
    private static final String KEY_EVENT_PAGE = "page";
    private static final String KEY_EVENT_AUTHOR = "author";
    private static final String KEY_EVENT_URL = "url";
    private static final String KEY_EVENT_ITEM_TITLE = "title";
    private static final String KEY_EVENT_ITEM_TYPE = "type";
    private static final String KEY_EVENT_ITEM_VERTICAL_NAME = "item_vertical_name";
    /**
     * Holds only the file name of the item's small media URL, the part after the last slash, as
     * extracted in addDefaultValues.
     */
    private static final String KEY_EVENT_ITEM_MEDIA = "media";

    /**
     * Key for an event action; sendPikudPromoClickEvent uses the action as the event name instead
     * of as a parameter.
     */
    private static final String KEY_EVENT_ACTION = "event_action";
    //endregion

    //region Values

    // EVENT CATEGORY
    public static final String CATEGORY_NAV_BAR = "navigation_bar";
    /**
     * Values for the event_category parameter, passed by callers into the send methods.
     */
    public static final String CATEGORY_ITEM_NAV_BAR = "item_navigation_bar";
    public static final String CATEGORY_ITEM_PAGE = "item_page";
    public static final String CATEGORY_MENU = "menu";
    public static final String CATEGORY_PUSH = "push";
    public static final String CATEGORY_SPORTS_FLASH_CLICK = "sport_flash_clicks";
    public static final String CATEGORY_NEWSFLASH_CLICK = "news_flash_clicks";
    public static final String CATEGORY_VERTICAL_PAGE = "vertical_page";
    public static final String CATEGORY_VERTICAL_CLICKS = "vertical_page_clicks";
    public static final String CATEGORY_HOMEPAGE = "homepage";
    public static final String CATEGORY_HOMEPAGE_CLICKS = "homepage_clicks";
    public static final String CATEGORY_MORE_APPS_PAGE = "moreapps_page_clicks";


    public static final String CATEGORY_ELECTIONS = "elections";

    public static final String CATEGORY_SETTINGS = "settings";

    public static final String CATEGORY_PIKUD_PROMO = "pikud_promo";

    // EVENT TYPE
    public static final String EVENT_TYPE_COMMERCIAL = "commercial";
    public static final String EVENT_TYPE_REGULAR = "regular";
    // EVENT POSITION
    public static final String EVENT_POSITION_BOTTOM = "bottom";
    // EVENT LABEL
    public static final String LABEL_HOMEPAGE = "homepage";
    public static final String LABEL_ITEM_PAGE = "item_page";
    public static final String LABEL_END_OF_PAGE = "end_of_page";
    public static final String LABEL_CATEGORY_SCREEN = "category_screen";
    public static final String LABEL_ELECTIONS_MENU = "menu";

    /**
     * Action values; sendPushEvent and sendPikudPromoClickEvent use an action string directly as
     * the logged event name.
     */
    public static final String ACTION_VIEW = "view";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_RECEIVED = "received";
    public static final String ACTION_POPUP_VIEW = "popupView";
    public static final String ACTION_IMPRESSION = "impression";

    public static final String LABEL_VERTICAL_SCREEN = "vertical_screen";
    private static final String LABEL_FLASH_NEWS = "flash_news";

    // event_label
    public static final String LABEL_MAIN = "\u05e2\u05de\u05d5\u05d3_\u05e8\u05d0\u05e9\u05d9";
    public static final String LABEL_BLACK_THEME = "black_theme";
    public static final String LABEL_WHITE_THEME = "white_theme";
    public static final String LABEL_STAR = "star";
    public static final String LABEL_PRIVACY = "\u05de\u05d3\u05d9\u05e0\u05d9\u05d5\u05ea_\u05e4\u05e8\u05d8\u05d9\u05d5\u05ea";
    public static final String LABEL_SAVED_ARTICLES = "\u05db\u05ea\u05d1\u05d5\u05ea_\u05e9\u05de\u05d5\u05e8\u05d5\u05ea";
    public static final String LABEL_WALLA_MOBILE = "\u05d5\u05d5\u05d0\u05dc\u05d4_mobile";
    public static final String LABEL_WEATHER = "\u05de\u05d6\u05d2_\u05d0\u05d5\u05d5\u05d9\u05e8";
    public static final String LABEL_VOD = "VOD";
    public static final String LABEL_HOROSCOPE = "\u05d4\u05d5\u05e8\u05d5\u05e1\u05e7\u05d5\u05e4";
    public static final String LABEL_MOVIES_GUIDE = "\u05de\u05d3\u05e8\u05d9\u05da_\u05e7\u05d5\u05dc\u05e0\u05d5\u05e2";
    public static final String LABEL_LIVE_RESULT = "live_results";
    public static final String LABEL_RED_MAIL = "\u05d3\u05d5\u05d5\u05d7_\u05dc\u05e0\u05d5";
    public static final String LABEL_MAIL = "mail_button";
    public static final String LABEL_MAIL_PUSH = "mail_push";
    public static final String LABEL_LIVE_GAMES = "\u05ea\u05d5\u05e6\u05d0\u05d5\u05ea_LIVE";
    public static final String LABEL_SETTINGS = "\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea";
    public static final String LABEL_TV_GUIDE = "\u05dc\u05d5\u05d7 \u05e9\u05d9\u05d3\u05d5\u05e8\u05d9\u05dd";
    public static final String LABEL_MORE_APPS = "\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d5\u05ea_\u05e0\u05d5\u05e1\u05e4\u05d5\u05ea";
    public static final String LABEL_BACK = "back";
    public static final String LABEL_TO_ALL_NEWS_FLASHES = "to_all_news_flashes";

    public static final String LABEL_PUSH_NEWS_ENABLE = "push_enable";
    public static final String LABEL_PUSH_NEWS_DISABLE = "push_disable";
    /**
     * Format patterns with a %s placeholder for String.format; for example, filling
     * LABEL_PUSH_CAT_ENABLE with "sport" yields "enable_push_sport".
     */
    public static final String LABEL_PUSH_CAT_ENABLE = "enable_push_%s";
    public static final String LABEL_PUSH_CAT_DISABLE = "disable_push_%s";

    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_PROMPT = "popupAppOpenPush";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_NEWS = "news";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_URGENT_NEWS = "urgent";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_NEWS_AND_URGENT = "news_and_urgent";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_NONE = "disabled_all";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_PERSONAL = "enabled_personalization";
    public static final String LABEL_APP_NOTIFICATIONS_SETTINGS_LABEL_NOT_PERSONAL = "disabled_personalization";


    public static final String LABEL_DEVICE_NOTIFICATIONS_SETTINGS_PROMPT = "popupDeviceOpenPush";
    public static final String LABEL_HAMAL_PROMO = "hamal_promo";
    public static final String LABEL_NOTIFICATION_MENU = "notifications_menu";

    public static final String LABEL_HAMAL_NEWSFLASH = "hamal_newsflash";

    public static final String LABEL_SHARE = "share";
    public static final String LABEL_SHARE_FACEBOOK = "share_facebook";
    public static final String LABEL_SHARE_WHATSAPP = "share_whatsapp";
    public static final String LABEL_SHARE_NEWS_FLASH = "share_news_flash";
    public static final String LABEL_FONT_SIZE_OPEN = "font_size_open";
    /**
     * Format pattern with a %s placeholder for the chosen font size when the font panel is closed.
     */
    public static final String LABEL_FONT_SIZE_CLOSE = "font_size_close_%s";
    public static final String LABEL_TOP_ITEMS_TEIMOT = "\u05d8\u05e2\u05d9\u05de\u05d5\u05ea";

    // Analytic Screen Name
    public static final String PAGE_VIEW_WEATHER = "weather";
    public static final String PAGE_VIEW_HOROSCOPE = "horoscope";
    public static final String PAGE_VIEW_MORE_APPS = "more_apps";
    public static final String PAGE_VIEW_SETTINGS = "app_settings";


    public static final String PAGE_VIEW_SUPPORT = "support";

    //endregion

    //region User Properties Values

    private static final String USER_PROPERTY_PUSH_CHOOSE = "event_choose";
    private static final String USER_PROPERTY_PUSH_ITEM_ID = "push_item_id";
    private static final String USER_PROPERTY_ALLOW_PUSH_IN_APP = "isAllowPushApp";
    private static final String USER_PROPERTY_ALLOW_PUSH_IN_SETTINGS = "isAllowedPushSettings";
    private static final String USER_PROPERTY_ALLOW_GPS_IN_DEVICES = "isAllowedGPSdevice";
    private static final String USER_PROPERTY_ALLOW_LOCATION = "isAllowedLocationSetting";
    private static final String USER_PROPERTY_SOURCE_CD = "source_cd";
    private static final String USER_PROPERTY_APP_THEME = "app_theme";

    private static final String USER_PROPERTY_IS_ALLOWED_MAIL_PUSH = "is_allowed_mail_push";
    private static final String USER_PROPERTY_REGISTERED_PUSH_TOPICS = "push_topics";

    private static final String USER_PROPERTY_MAIL_ID = "mail_id";


    /**
     * Values a caller can pass to setNotificationsCd, which stores them under the event_choose
     * user property.
     */
    public static final String USER_PROPERTY_VALUE_GO_TO_SETTINGS = "go_to_settings";
    public static final String USER_PROPERTY_VALUE_HOMEPAGE = "homepage";
    public static final String USER_PROPERTY_VALUE_NO_THANKS = "no_thanks";

    public static final String USER_PROPERTY_VALUE_MAIL = "mail";

    //endregion

    //region UTM

    private static final String UTM_SOURCE = "utm_source";
    /**
     * Defaults used by setUTMParams when a launch comes from a push but carries no UTM parameters.
     */
    private static final String UTM_SOURCE_VALUE = "Notifications";
    private static final String UTM_MEDIUM = "utm_medium";
    private static final String UTM_MEDIUM_VALUE = "push";
    private static final String UTM_CAMPAIGN = "utm_campaign";
    private static final String UTM_CAMPAIGN_VALUE = "push_notification";

    //endregion

    public static String getFlashType(String flashCategory) {
        // Only "news" maps to a category, and any other value returns an empty string. A switch on
        // a null String throws NullPointerException, so callers must pass a non-null category.
        switch (flashCategory) {
            case "news":
                return CATEGORY_NEWSFLASH_CLICK;
            default:
                return "";
        }
    }

    /**
     * Sends one user property per device or app setting, in a fixed order, each time the app
     * launches. Boolean states are turned into "true" or "false" strings. The mail-push and source
     * properties are sent by helper methods, and the Pikud module then sets its own properties.
     */
    public static void sendAppLaunchUserProperties(Context context) {
        sendUserProperty(context, USER_PROPERTY_ALLOW_PUSH_IN_APP, NotificationUtils.isGeneralNotificationEnabled() ? "true" : "false");
        // Reads the system-level notification switch for this app, separate from the in-app switch
        // read on the line above.
        sendUserProperty(context, USER_PROPERTY_ALLOW_PUSH_IN_SETTINGS, NotificationManagerCompat.from(context).areNotificationsEnabled() ? "true" : "false");
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, so this property is never skipped.
        sendUserProperty(context, USER_PROPERTY_ALLOW_GPS_IN_DEVICES, locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "true" : "false");
        // Anything other than PERMISSION_GRANTED, including a denial, is reported as "false".
        sendUserProperty(context, USER_PROPERTY_ALLOW_LOCATION, ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ? "false" : "true");
        setAllowedMailPushUserProperty(context);
        setSource_cdUserProperty(context);
        sendUserProperty(context, USER_PROPERTY_APP_THEME, ThemeDisplay.getInstance().isBlackTheme() ? "black" : "white");
        PikudAorefModule.getInstance().setPikudUserProperties();
    }

    /**
     * Records the user's answer to a notification prompt, such as go_to_settings or no_thanks, as
     * a user property.
     */
    public static void setNotificationsCd(Context context, String notificationValue) {
        sendUserProperty(context, USER_PROPERTY_PUSH_CHOOSE, notificationValue);
    }

    /**
     * Sets {@code USER_PROPERTY_SOURCE_CD} user property to {@code LABEL_MAIL_PUSH} if the user came from mail push
     *
     * @param context {@link Context}
     */
    private static void setSource_cdUserProperty(Context context) {
        // Any exception from the activity check or the send is caught and dropped, so
        // sendAppLaunchUserProperties carries on with its remaining properties.
        try {
            // Only a BaseWallaActivity can report a mail-push origin; for any other Context, no
            // source_cd is sent.
            if (context instanceof BaseWallaActivity) {
                if (((BaseWallaActivity) context).ismCameFromPushMail()) {
                    sendUserProperty(context, USER_PROPERTY_SOURCE_CD, LABEL_MAIL_PUSH);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the stored notification_state_pref integer to a label. A missing preference reads as 0
     * and becomes "notifications_off". Values other than 0, 1 and 2 leave sendValue null, so no
     * property is sent.
     */
    private static void setAllowedMailPushUserProperty(Context context) {
        int notificationType = WallaSharedPreferences.getInstance(context).getPrefInt("notification_state_pref", 0);
        String sendValue = null;
        switch (notificationType) {
            case 0:
                sendValue = "notifications_off";
                break;
            case 1:
                sendValue = "notifications_contacts_only";
                break;
            case 2: {
                sendValue = "all_notifications";
                break;
            }
        }

        if (sendValue != null) {
            sendUserProperty(context, USER_PROPERTY_IS_ALLOWED_MAIL_PUSH, sendValue);
        }
    }

    /**
     * Sets each utm_ parameter as a user property. A push launch with null params falls back to
     * the Notifications, push and push_notification defaults. When the launch is not from a push
     * and params is null, nothing is sent.
     */
    public static void setUTMParams(Context context, HashMap<String, String> utmParams, boolean fromPush) {
        if (fromPush && utmParams == null) {
            utmParams = new HashMap<>();
            utmParams.put(UTM_SOURCE, UTM_SOURCE_VALUE);
            utmParams.put(UTM_MEDIUM, UTM_MEDIUM_VALUE);
            utmParams.put(UTM_CAMPAIGN, UTM_CAMPAIGN_VALUE);
        }

        if (utmParams != null) {
            Set<String> keys = utmParams.keySet();
            for (String key : keys) {
                // Keys without the utm_ prefix are ignored; for example, {utm_source=x, ref=y}
                // sets only utm_source=x.
                if (key.startsWith("utm_")) {
                    getAnalytics(context).setUserProperty(key, utmParams.get(key));
                }
            }
        }
    }

    public static void setUserLoggedIn(Context context, boolean isLoggedIn) {
        // Goes straight to the analytics instance instead of through sendUserProperty, with the
        // literal values "Logged in" or "Logged out".
        getAnalytics(context).setUserProperty("login_status", isLoggedIn ? "Logged in" : "Logged out");
    }

    //region Events

    public static void sendPullToRefreshEvent(Context context, String categoryName, String labelValue, WallaAnalyticsEvents activity) {
        // The activity argument must be non-null, because its default values are read without a
        // check; the same holds for the menu, area, news-flash, item and screen-view methods that
        // take one.
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, categoryName);
        params.putString(KEY_EVENT_LABEL, labelValue);
        addDefaultValues(params, activity.getAnalyticsDefaultValues());
        sendLogEvent(context, EVENT_PULL_TO_REFRESH, params);
    }

    public static void sendMenuClickEvent(Context context, String labelValue, String position, WallaAnalyticsEvents activity) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, CATEGORY_MENU);
        params.putString(KEY_EVENT_LABEL, labelValue);
        params.putString(KEY_EVENT_POSITION, position);
        addDefaultValues(params, activity.getAnalyticsDefaultValues());
        sendLogEvent(context, EVENT_CLICK, params);
    }

    /**
     * The event name comes from the caller, normally EVENT_CLICK_MENU_OPEN or
     * EVENT_CLICK_MENU_CLOSED, and only the menu category and screen defaults are attached.
     */
    public static void sendMenuOpenCloseEvent(Context context, String eventName, WallaAnalyticsEvents activity) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, CATEGORY_MENU);
        addDefaultValues(params, activity.getAnalyticsDefaultValues());
        sendLogEvent(context, eventName, params);
    }


    public static void sendAreaVisible(Context context, String eventCategory, String eventLabel, WallaAnalyticsEvents screenInfo) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, eventCategory);
        params.putString(KEY_EVENT_LABEL, eventLabel);
        addDefaultValues(params, screenInfo.getAnalyticsDefaultValues());
        sendLogEvent(context, EVENT_AREA_VISIBLE, params);
    }

    /**
     * Unlike the overload above, this one wraps the screen's defaults in a new AnalyticsBuilder
     * with the item set, so the item fields and the item's Section as event_position are added. A
     * null item gives the same payload as the simpler overload.
     */
    public static void sendAreaVisible(Context context, String eventCategory, String eventLabel, Item item, WallaAnalyticsEvents screenInfo) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, eventCategory);
        params.putString(KEY_EVENT_LABEL, eventLabel);
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(screenInfo.getAnalyticsDefaultValues());
        if (null != item) {
            params.putString(KEY_EVENT_POSITION, item.Section);
            analyticsBuilder.setItem(item);
        }

        addDefaultValues(params, analyticsBuilder);
        sendLogEvent(context, EVENT_AREA_VISIBLE, params);
    }

    /**
     * Sends a caller-built Bundle as a click with no defaults added, so the caller must include
     * any screen fields it needs.
     */
    public static void sendClickEvent(Context context, Bundle params) {
        sendLogEvent(context, EVENT_CLICK, params);
    }

    public static void sendClickEvent(Context context, String categoryName, String labelValue, WallaAnalyticsEvents activity) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, categoryName);
        params.putString(KEY_EVENT_LABEL, labelValue);
        // A null activity is allowed here: the click is still sent, but without screen, vertical
        // or item fields.
        if (activity != null) {
            addDefaultValues(params, activity.getAnalyticsDefaultValues());
        }
        sendLogEvent(context, EVENT_CLICK, params);
    }

    public static void sendNewsFlashClickEvent(Context context, String categoryName, String position, WallaAnalyticsEvents baseWallaActivity) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, categoryName);
        // The label is fixed to flash_news, and the caller supplies the category, for example the
        // value from getFlashType.
        params.putString(KEY_EVENT_LABEL, LABEL_FLASH_NEWS);
        params.putString(KEY_EVENT_POSITION, position);
        addDefaultValues(params, baseWallaActivity.getAnalyticsDefaultValues());
        sendLogEvent(context, EVENT_CLICK, params);
    }

    /**
     * Adds the item's Section as event_position and its ID as event_target, then merges the screen
     * defaults with the item's fields through a new AnalyticsBuilder. A null item sends only the
     * category, label, type and screen defaults.
     */
    public static void sendItemClickEvent(Context context, String categoryName, String labelValue, String eventType, Item item, WallaAnalyticsEvents baseWallaActivity) {
        Bundle params = new Bundle();


        params.putString(KEY_EVENT_CATEGORY, categoryName);
        params.putString(KEY_EVENT_LABEL, labelValue);
        params.putString(KEY_EVENT_TYPE, eventType);
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(baseWallaActivity.getAnalyticsDefaultValues());
        if (null != item) {
            params.putString(KEY_EVENT_POSITION, item.Section);
            params.putString(KEY_EVENT_SPECIAL, item.ID);
            analyticsBuilder.setItem(item);

        }
        addDefaultValues(params, analyticsBuilder);
        sendLogEvent(context, EVENT_CLICK, params);
    }

    public static void sendScreenView(Context context, WallaAnalyticsEvents baseWallaActivity) {
        Bundle params = new Bundle();
        addDefaultValues(params, baseWallaActivity.getAnalyticsDefaultValues());
        sendLogEvent(context, EVENT_SCREEN_VIEW, params);
    }


    /**
     * Sends a caller-built Bundle as a screen view with no defaults merged in.
     */
    public static void sendScreenView(Context context, Bundle params) {
        sendLogEvent(context, EVENT_SCREEN_VIEW, params);
    }

    /**
     * Copies screen, vertical, sub-vertical and item details from the builder into params. Every
     * field goes into a temporary map first, so null values can be filtered out in one pass at the
     * end. A null builder returns before anything is written.
     */
    private static void addDefaultValues(Bundle params, AnalyticsBuilder analyticsBuilder) {

        HashMap<String, String> defaultVars = new HashMap<String, String>() {};

        if (analyticsBuilder == null) {
            return;
        }

        defaultVars.put(KEY_EVENT_SCREEN_NAME, analyticsBuilder.getScreenName());
        defaultVars.put(KEY_EVENT_SCREEN_TYPE, analyticsBuilder.getScreenType());

        // Vertical ID and name are written only when a vertical summary exists; the sub-vertical
        // adds only its name, under category_name.
        if (analyticsBuilder.getVerticalSummary() != null) {
            defaultVars.put(KEY_EVENT_VERTICAL_ID, analyticsBuilder.getVerticalSummary().ID);
            defaultVars.put(KEY_EVENT_VERTICAL_NAME, analyticsBuilder.getVerticalSummary().Name);
        }

        if (analyticsBuilder.getSubVerticalSummary() != null)
            defaultVars.put(KEY_EVENT_CATEGORY_NAME, analyticsBuilder.getSubVerticalSummary().Name);

        if (analyticsBuilder.getItem() != null) {
            defaultVars.put(KEY_EVENT_ITEM_ID, analyticsBuilder.getItem().getId());
            defaultVars.put(KEY_EVENT_PATH_ID, analyticsBuilder.getItem().getPathId());
            defaultVars.put(KEY_EVENT_ITEM_CATEGORY_ID, analyticsBuilder.getItem().getPathId());
            defaultVars.put(KEY_EVENT_ITEM_CATEGORY_NAME, analyticsBuilder.getItem().PathName);
            defaultVars.put(KEY_EVENT_PAGE, analyticsBuilder.getItem().Page);
            defaultVars.put(KEY_EVENT_AUTHOR, analyticsBuilder.getItem().WriterName);
            defaultVars.put(KEY_EVENT_URL, analyticsBuilder.getItem().getUrl());
            defaultVars.put(KEY_EVENT_ITEM_TITLE, analyticsBuilder.getItem().getTitle());
            defaultVars.put(KEY_EVENT_EXCLUSIVE, analyticsBuilder.getItem().Exclusive);
            defaultVars.put(KEY_EVENT_ITEM_TYPE, analyticsBuilder.getItem().getType());
            defaultVars.put(KEY_EVENT_ITEM_VERTICAL_NAME, analyticsBuilder.getItem().VerticalName);
            // The media extraction is wrapped in a try block so that an error from the item's
            // media getter does not stop the other fields from being sent.
            try {
                String imagePath = analyticsBuilder.getItem().getMediaUrl_54_Small();
                if (imagePath != null && !imagePath.isEmpty()) {
                    String imageName;
                    // split drops trailing empty strings: "a/b/c.jpg" gives "c.jpg", "a/b/" gives
                    // "b", and "/" gives an empty array, which the length check skips.
                    String[] s = imagePath.split("/");
                    if (s.length > 0) {
                        imageName = s[s.length - 1];
                        defaultVars.put(KEY_EVENT_ITEM_MEDIA, imageName);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Set<String> keys = defaultVars.keySet();
        // Keys mapped to null are not put, so existing values in params with the same key are kept
        // instead of being cleared.
        for (String key : keys) {
            if (defaultVars.get(key) != null) {
                params.putString(key, defaultVars.get(key));
            }
        }

    }

    /**
     * Joins the topics with ", ", so [sport, news] becomes "sport, news", and stores the result as
     * the push_topics user property. An empty list, or topics that are only blank, send nothing. A
     * null list throws in the loop.
     */
    public static void sendTopicSelectionEvent(Context context, List<String> selectedTopics) {
        StringBuilder selectedTopicsString = new StringBuilder();
        for (String selectedTopic : selectedTopics) {
            if (selectedTopicsString.length() != 0) {
                selectedTopicsString.append(", ");
            }
            selectedTopicsString.append(selectedTopic);
        }
        String fixedString = selectedTopicsString.toString();
        if (!fixedString.trim().isEmpty()) {
            sendUserProperty(context, USER_PROPERTY_REGISTERED_PUSH_TOPICS, selectedTopicsString.toString());
        }
    }

    /**
     * Same payload as sendMenuClickEvent, but with a caller-chosen category, and a null activity
     * is allowed.
     */
    public static void sendElectionsMenuClickEvent(Context context, String categoryName, String labelValue, String position, WallaAnalyticsEvents activity) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, categoryName);
        params.putString(KEY_EVENT_LABEL, labelValue);
        params.putString(KEY_EVENT_POSITION, position);
        if (activity != null) {
            addDefaultValues(params, activity.getAnalyticsDefaultValues());
        }
        sendLogEvent(context, EVENT_CLICK, params);
    }

    /**
     * The PushEvent's action is the event name, so an event with a null action is not sent.
     * Getters that return null are removed from the bundle before sending.
     */
    public static void sendPushEvent(Context context, PushEvent pushEvent) {
        if (pushEvent != null && pushEvent.getAction() != null) {
            Bundle params = new Bundle();
            params.putString(KEY_EVENT_CATEGORY, CATEGORY_PUSH);
            params.putString(KEY_EVENT_PUSH_RECEIVE_DATE, pushEvent.getPushReceiveDate());
            params.putString(KEY_EVENT_PUSH_RECEIVE_HOUR, pushEvent.getPushReceiveHour());
            params.putString(KEY_EVENT_PUSH_ITEM_ID, pushEvent.getPushItemId());
            params.putString(KEY_EVENT_PUSH_MEDIA_ID, pushEvent.getPushMediaId());
            params.putString(KEY_EVENT_PUSH_CONTENT, pushEvent.getPushContent());
            params.putString(KEY_EVENT_PUSH_VERTICAL_NAME, pushEvent.getPushVerticalName());
            sendLogEvent(context, pushEvent.getAction(), getBundleWithoutNullValues(params));
        }
    }

    /**
     * A null item id sends nothing.
     */
    public static void sendPushItemIdUserProperty(Context context, String pushItemId) {
        if (pushItemId != null) {
            sendUserProperty(context, USER_PROPERTY_PUSH_ITEM_ID, pushItemId);
        }
    }

    /**
     * Sends a minimal event, category and screen name only, under the caller's action name; no
     * screen defaults are merged.
     */
    public static void sendPikudPromoClickEvent(Context context, String eventCategory, String eventAction, String screenName) {
        Bundle params = new Bundle();
        params.putString(KEY_EVENT_CATEGORY, eventCategory);
        params.putString(KEY_EVENT_SCREEN_NAME, screenName);
        sendLogEvent(context, eventAction, params);
    }

    //endregion

    private static Bundle getBundleWithoutNullValues(Bundle bundle) {
        // Works on the bundle in place and returns the same instance, so the caller's Bundle also
        // loses its null entries; a null bundle is returned unchanged.
        if (bundle != null) {

            // iterate over a copy so removing keys doesn't disturb the iteration
            for (String key : new ArrayList<>(bundle.keySet())) {
                // bundle.get(key) is null both for keys stored with a null value and for keys with
                // no value, and all such keys are removed.
                if (key != null && bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        }

        return bundle;
    }
}
