/*
 * Names the keys of the app's remote settings and supplies the URL of the settings JSON. The class
 * extends WallaAppSettings, whose init() the private constructor calls. initialize is the only way
 * to create an instance, and it keeps no reference to the object here. getSettingsUrl picks a test
 * file for debug builds and otherwise a file named after SETTINGS_VERSION.
 */
package com.solledex.utils;

import com.lorlemex.shared.WallaAppSettings;

/**
 * Each DEF_KEY constant's value is the setting name to look up. Lookups use that string value,
 * which does not always match the constant name letter for letter.
 */
public class WallaNewsSettings extends WallaAppSettings {
    public static final String DEF_KEY__API_WEATHER = "api_weather";
    public static final String DEF_KEY__API_WEATHER_ICON = "api_weather_icon";
    public static final String DEF_KEY__API_WEATHER_CITY = "api_weather_city";
    public static final String DEF_KEY__API_WEATHER_CITY_BY_LOCATION = "api_weather_city_by_location";
    public static final String DEF_KEY__API_WEATHER_BG = "api_weather_background";
    public static final String DEF_KEY__API_WEATHER_BG_MAP = "api_weather_bg_map";
    public static final String DEF_KEY__APP_THEME_COLOR = "app_theme_color";
    public static final String DEF_KEY__API_ASTROLOGY_ZODIAC = "api_asrology_zodiac";
    public static final String DEF_KEY__API_ASTROLOGY = "api_astrology";

    public static final String DEF_KEY_ELECTION_MENU_URL = "election_menu_url";
    public static final String DEF_KEY_HAMAL_TICKER_URL = "hamal_ticker_url";


    //URLs
    public static final String DEF_KEY__CHAT_URL = "chat_main_url";
    public static final String DEF_KEY__MOVIES_URL = "movies_main_url";
    public static final String DEF_KEY__DISCLAIMER_URL = "walla_disclaimer_url";
    public static final String DEF_KEY__PRIVACY_URL = "walla_privacy_url";
    public static final String DEF_KEY__WALLA_MOBILE_URL = "walla_mobile_main_url";
    public static final String DEF_KEY__TV_GUIDE_URL = "walla_tv_guide";



    public static final String DEF_KEY__PERSONAL_PUSH_SUBSCRIBE = "api_personal_subscribe";
    public static final String DEF_KEY__PERSONAL_PUSH_UNSUBSCRIBE = "api_personal_unsubscribe";

    //FEATURE FLAGS
    public static final String DEF_KEY__ELECTION_ON = "feature_flag_elections";
    /**
     * These are the feature-flag keys. Nothing here decides what type each flag holds; the code
     * that reads the setting does.
     */
    public static final String DEF_KEY__FEATURE_FLAG_LIVE_GAMES = "feature_flag_livegames";
    public static final String DEF_KEY__FEATURE_FLAG_PIKUD_BANNER = "feature_flag_pikud_banner";
    public static final String DEF_KEY__FEATURE_FLAG_AD_LOCATION = "feature_flag_ad_location";
    public static final String DEF_KEY__FEATURE_FLAG_PUSH_PROMO = "feature_flag_push_promo";
    public static final String DEF_KEY__FEATURE_FLAG_SEKINDO = "feature_flag_sekindo";
    public static final String DEF_KEY_FESTURE_FLAG_SHOW_WEB_LOADER = "feature_flag_show_webview_loader";
    public static final String DEF_KEY_FESTURE_FLAG_CHROMECAST = "feature_flag_chromecast";
    public static final String DEF_KEY_FESTURE_FLAG_FENRONOR = "feature_flag_fenronor";
    public static final String DEF_KEY_FESTURE_FLAG_LOAD_NATIVE_MAIL = "feature_flag_mail_native";

    public static final String DEF_KEY__SEKINDO_ID = "sekindo_id";

    public static final String DEF_KEY__DEVICE_NOTIFICATION_POPUP_VERSION = "device_notification_popup_version";
    /**
     * These time-to-live keys name minutes as their unit, but nothing here enforces it.
     */
    public static final String DEF_KEY__VERTICAL_TTL_MINS = "vertical_ttl_mins";
    public static final String DEF_KEY__CATEGORY_TTL_MINS = "category_ttl_mins";

    public static final String DEF_KEY__LCATION_ADS="api_ads_by_location";

    public static final String DEF_KEY__PIKUD_AOREF_AUTOCOMPLETE_URL="pikud_autocomplete";

    public static final String DEF_KEY__PUSH_API_MAIL_GET_TOKEN="api_mail_get_token";

    /**
     * Changing this changes the release settings file name, so each value reads a separate file.
     */
    private static final String SETTINGS_VERSION = "6.0";


    /**
     * The new instance is discarded here, so any lasting effect comes from what init() does.
     */
    public static void initialize() {
        new WallaNewsSettings();
    }

    private WallaNewsSettings() {
        init();
    }

    /**
     * This is static and needs no instance. Helpers.isDebugVersion chooses the file: debug builds
     * get settings_test.json, and release builds get settings_ plus SETTINGS_VERSION, which here
     * gives settings_6.0.json. The rest of the path is the same for both.
     */
    public static String getSettingsUrl() {
        if (Helpers.isDebugVersion()) {
            return "https://mobileapps.newsportal.example/appdata/public/Android/NewsApp/settings_test.json";
        }
        else {
            return "https://mobileapps.newsportal.example/appdata/public/Android/NewsApp/settings_"+ SETTINGS_VERSION + ".json";
        }
    }
}
