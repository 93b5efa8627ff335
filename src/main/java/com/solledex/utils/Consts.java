/*
 * Shared constants: intent and preference keys, analytics event names, item type markers and fixed
 * ids. Two helpers map an Item's media flags to a drawable and a content-description string
 * resource. Many analytics values are java.util.Formatter patterns whose %s or %d slots callers
 * fill with String.format. Some ids are kept both as strings and as longs parsed from them when
 * the class loads.
 */
package com.solledex.utils;

import com.solledex.R;
import com.solledex.objects.main_page.Item;

public class Consts {

    /**
     * Begins with '&', so it only reads as an extra query parameter when added after a query that
     * already has '?'.
     */
    public static final String DEBUG_POSTFIX = "&debugmag=1";

    public static final String TABOOLA_FAKE_VERTICAL_ID = "9999";

    /**
     * Android ARGB int: the alpha byte 0xcc is 204 of 255, about 80% opaque, over a near-black
     * colour.
     */
    public static  int SPANNABLE_BACKGROUND_COLOR = 0xcc090704;
    /**
     * 60 seconds times 1000 ms gives 60000; an int product of this and more than about 35791
     * minutes overflows.
     */
    public static  int MILLISEC_PER_MINUTE = 60 * 1000;
    public static  long ALWAYS_USE_CACHE = -1;

    /**
     * Text forms of booleans; compare them with equals, since == on strings tests identity.
     */
    public static  String TRUE = "true", FALSE = "false";

	public static final String ITEM_TOPIC_ID = "TOPIC_ID";
	public static final String ITEM_MAG = "mag";
	public static final String ITEM_NORMAL = "item",
			ITEM_VIDEO = "video";

	public static final String STICKY_ELECTION_STRING = "120";
	/**
	 * Parsed once during class initialisation from the string above, so the two forms cannot drift
	 * apart; a non-numeric string would make Long.parseLong throw and the class fail to load.
	 */
	public static final long STICKY_ELECTION = Long.parseLong(STICKY_ELECTION_STRING);

	public static final String STICKY_WALLA_TV_STRING = "69";
	/**
	 * Same paired string and long pattern as above.
	 */
	public static final long STICKY_WALLA_TV = Long.parseLong(STICKY_WALLA_TV_STRING);

	public static final String STICKY_MAGAZINE_STRING = "134";
	public static final long STICKY_MAGAZINE = Long.parseLong(STICKY_MAGAZINE_STRING);

	/**
	 * Unlike the other sticky ids, this one has no long counterpart.
	 */
	public static final String STICKY_BUZZIT_STRING = "259";
	
	public static final String MENU_ID_SETTINGS = "settings";
	public static final String MENU_ID_SUPPORT = "support";

	public static  String OPENED_FROM_NOTIFICATION = "OPENED_FROM_NOTIFICATION";
	public static  String MAIN = "main", PROVIDER_ID = "provider_id",
			IS_QUOTE = "is_quote", IS_LIVE = "is_live", OPENED_MAIL = "opened_mail";
	public static  String VERTICAL_ID = "vertical_id", TYPE = "type", IS_BLOG = "is_blog",
			ITEM_TITLE = "item_title", ITEM_SUB_TITLE = "item_sub_title",  SCHEME_URL = "url_v2",
			MAG_ITEM_ID = "mag_item_id", CATEGORY_ID = "category_id", ITEM_PATH = "itemPath", ITEM_ID = "Item_ID";
	public  static String NEWS_ID = "1";
	public static  String SPORTS_ID = "3";
	/**
	 * Formatting with "42" yields "&itemId=42"; like the debug suffix, it starts with '&'.
	 */
	public static final String MAGAZINE_ITEM_POSTFIX = "&itemId=%s";
	/**
	 * Seven entries, so valid indices are 0 to 6; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] DAY_OF_THE_WEEK = {
		"\u05e8\u05d0\u05e9\u05d5\u05df",
		"\u05e9\u05e0\u05d9",
		"\u05e9\u05dc\u05d9\u05e9\u05d9",
		"\u05e8\u05d1\u05d9\u05e2\u05d9",
		"\u05d7\u05de\u05d9\u05e9\u05d9",
		"\u05e9\u05d9\u05e9\u05d9",
		"\u05e9\u05d1\u05ea", };
	public static  String WEB_URL = "web_url";
	public static  String ITEM_PAGE = "itemPage", PARENT_ID = "Parent_ID";
	public static  String IMAGE_18 = "image_18";
	public static  String IMAGE_72 = "image_72";
	public static  String WRITER_ID = "Writer_ID";



	public static  String RED_LINE = "red_line";




	public static  String FROM_MAIN_SCHEME = "fromMainScheme";

	public static  String ANALYTICS_UI_ACTION = "ui_action";
	public static  String ANALYTICS_UI_APPLICATION_LAUNCH = "AppLaunch";
	public static  String ANALYTICS_UI_ACTION_CLICK = "click";
	public static  String ANALYTICS_UI_ACTION_SWIPE = "swipe";
	public static  String ANALYTICS_UI_ACTION_MENU_VERTICAL = "Menu_%s";
	public static  String ANALYTICS_UI_ACTION_MENU_VERTICAL_CATEGORY = "Menu_%s_%s";
	public static  String ANALYTICS_UI_ACTION_MENU_OPEN = "Menu_Open";
	public static  String ANALYTICS_UI_ACTION_MENU_CLOSE = "Menu_Close";
	public static  String ANALYTICS_UI_ACTION_MAIL_FROM_MENU_HEADER = "Mail_From_Menu_Header";
	public static  String ANALYTICS_UI_SWIPE_CATEGORIES = "Swipe_Categories";
	public static  String ANALYTICS_UI_SWIPE_VERTICALS = "Swipe_Verticals";
	public static  String ANALYTICS_UI_SWIPE_ITEMS = "Swipe_Items";
	/**
	 * Three %s slots filled in order, e.g. String.format with "a", "b", "7" gives
	 * "Share_a_b_itemID=7"; passing too few arguments throws MissingFormatArgumentException.
	 */
	public static  String ANALYTICS_UI_SHARE_ITEM = "Share_%s_%s_itemID=%s";

	public static  String ANALYTICS_UI_TEXT_SIZE = "TextSize";
	/**
	 * Same three-slot pattern; formatting "x", "5", "9" gives "PlayVideo_x_itemID=5_mediaID=9".
	 */
	public static  String ANALYTICS_UI_PLAY_VIDEO = "PlayVideo_%s_itemID=%s_mediaID=%s";
	public static  String ANALYTICS_UI_SUPPORT_SEND = "Support_Send";
	public static  String ANALYTICS_UI_CASTING_VIDEO = "PlayVideo_cast_Android.sports_%s_itemID=%s_mediaID=%s";
	public static  String ANALYTICS_UI_PLAY_VIDEO_360 = "PlayVideo_360_%s_itemID=%s";
	public static  String ANALYTICS_UI_PLAY_VIDEO_LIVE = "PlayVideo_Live_%s_itemID=%s";
	public static  String ANALYTICS_UI_PLAY_VIDEO_LIVE_360 = "PlayVideo_Live_360_%s_itemID=%s";
	public static  String ANALYTICS_UI_BACKGROUND_WHITE = "background_white";
	public static  String ANALYTICS_UI_BACKGROUND_BLACK = "background_black";
	public static  String ANALYTICS_UI_FROM_MAIN_VERTICAL_HEADER_CLICK = "FromMain_%s";

	public static  String ANALYTICS_UI_REPORT_US_SEND_PHOTOS = "Send_photos";
	public static  String ANALYTICS_UI_REPORT_US_SEND_VIDEO = "Send_video";
	public static  String ANALYTICS_UI_REPORT_US_SEND_MAIL = "Send_report";

	public static  String ANALYTICS_UI_NEWS_FLASH_SHARE_ITEM = "Share_NewsFlash_itemID=%s";

	public static  String ANALYTICS_UI_NEWS_FLASHES_CATEGORY = "news_flashes";
	public static  String ANALYTICS_UI_NEWS_FLASH_OPEN_FROM = "NewsFlash_OpenFrom_%s";
	public static  String ANALYTICS_UI_NEWS_FLASHES_VIEW_ALL = "NewsFlashes_ViewAll";

	public static  String ANALYTICS_UI_MAIN_CATEGORY = "main";
	public static  String ANALYTICS_UI_WRITE_US_CATEGORY = "write_us";
	public static  String ANALYTICS_UI_MORE_APPS_DOWNLOAD = "MoreApps_Download";
	public static  String ANALYTICS_UI_MORE_APPS_OPEN = "MoreApps_Open";

	public static  String ANALYTICS_UI_SETTINGS_DISCLAIMER = "Settings_disclaimer";
	public static  String ANALYTICS_UI_SETTINGS_PUSH_PUSH_ON = "Settings_push_on";
	public static  String ANALYTICS_UI_SETTINGS_PUSH_PUSH_OFF = "Settings_push_of";
	public static  String ANALYTICS_UI_SAVE_ARTICLE = "save_%s_ItemId=%s";
	public static  String ANALYTICS_UI_PULL_TO_REFRESH = "Pull_to_refresh";


	public static  String WALLA_MAIL = "mail";
	public static  String ANALYTICS_MAIL = "PageView";


	//The device's advertising ID
	public static final String PREF_ADID = "advertising_id";
	public static final String PREF_KEY_PROMPT_MAIN_WALK_THROUGH_STATE = "prompt_main_walk_through_state";
	public static final String PREF_KEY_PROMPT_SETTINGS_WALK_THROUGH_STATE = "prompt_settings_walk_through_state";
	public static final String PREF_KEY_PROMPT_FAVORITES_WALK_THROUGH_STATE = "prompt_favorites_walk_through_state";
	public static final String PREF_KEY_PROMPT_ITEM_WALK_THROUGH_STATE = "prompt_item_walk_through_state";
	public static final String PREF_KEY_PROMPT_FAVORITE_ITEM_WALK_THROUGH_STATE = "prompt_favorite_item_walk_through_state";
	public static final String KEY_WAS_PERSONAL_PUSH_PROMO_SHOWN_IN_PAST = "was_personal_push_promo_shown_in_past";

	public static  final String PREF_THEME_IS_DIALOG_SHOWED = "themisdialogshowed",
			PREF_THEME_TYPE_USER = "themetypeuser";

	public static final String PREF_SHARE_ITEM = "share_item";
	public static  final String PREF_SAVED_PUSH_EVENTS = "pref_saved_push_events";
	public static final String PREF_SAVED_ARTICLES_IDS = "saved_articles_ids";

	public static final String PUSH_EVENT_OBJECT = "push_event_object";
	public static  final String PREF_USER_MAIL = "user_mail", PREF_ITEM_FONT_SIZE = "itemFontSize";


	//weather
	public static  final String PREFS_WEATHER_CITY_ID = "weatherCityId";
	public static final String WEATHER_DEFAULT_CITY = "402";

	public static final String KEY_DEVICE_NOTIFICATION_POPUP_VERSION = "device_notification_popup_version";

	//Zodiac
	public static final String PREFS_ASTROLOGY_ZODIAC_ID = "astrologyZodiacId";

	/**
	 * One %s slot; formatting with "arye" gives "zodiac_arye".
	 */
	public static final String ZODIAC_IMAGE_URL = "zodiac_%s";

	public static  final String PREF_MAIN_PAGE_TEMPLATES_STR = "mainpageTempplatesStr";


	//red mail
	public static  String WALLA_REDMAIL_DESCLAIMER = "http://news.example/docs/tos/redmail.pdf";
	public static  final String RED_MAIL_READ_DETAILS = "redMailReadDetails";

	/**
	 * Index 0 is an empty string, so the twelve names sit at indices 1 to 12 and a value from 1 to
	 * 12 can index the array directly.
	 */
	public  static final String[] ZODIAC_IMAGES = { "", "tale", "shor", "teomim", "sartan", "arye",
		"betula", "moznaim", "akrav", "kashat", "gdi", "dli", "dagim" }; 

	/**
	 * Checks the flags in a fixed order and the first true one wins, so an item with both IsPlayer
	 * and IsGallery set gets the video icon. Returns -1 when no flag is set, which callers must
	 * test before using it as a resource id; a null item throws NullPointerException on the first
	 * field read.
	 */
	public static int getResForItemType(Item item){
		if (item.IsPlayer){
			return R.drawable.main_videoicon;
		} else if (item.IsGallery){
			return R.drawable.main_photoicon;
		} else if (item.IsAudio){
			return R.drawable.main_soundicon;
		}

		return -1;

	}

	/**
	 * Uses the same flag order and -1 fallback as getResForItemType, so an item's icon and its
	 * content description describe the same media type.
	 */
	public static int getCDForItemType(Item item){
		if (item.IsPlayer){
			return R.string.cd_video;
		} else if (item.IsGallery){
			return R.string.cd_gallery;
		} else if (item.IsAudio){
			return R.string.cd_sound;
		}

		return -1;

	}


	public static String WALLA_LIVE_GAMES_DFP_ENAME = "sports/livegames/", WALLA_OTHER_DFP_ENAME = "other/webpage/";
	public static String WALLA_LIVE_GAMES_ENAME = "live_scores", WALLA_MOVIES_ENAME = "movies";
	/**
	 * ANALYTICS_ITEM takes three %s values, e.g. "news", "12", "345" gives
	 * "news_pathID=12_itemID=345"; the _WITH_PAGE variant adds a fourth after an underscore.
	 */
	public static String
			ANALYTICS_LIVE_GAMES = "LiveGames",
			ANALYTICS_REPORT_US = "report_to_us",
			ANALYTICS_LIVE_ITEM = "live_item",
			ANALYTICS_LIVE_ITEM_FULL_SCREEN = "live_item_fullscreen",
			ANALYTICS_LIVE_GAMES_OPEN = "LiveGames_open",
			ANALYTICS_FABICON = "fabicon",
			ANALYTICS_CASTING_SESSION_ON = "casting_session_on",
			ANALYTICS_CASTING_SESSION_OFF = "casting_session_off",
			ANALYTICS_SAVED_ARTICLES = "saved_items",
			ANALYTICS_NEWS_FLASH = "NewsFlashes_itemID=%s",
			ANALYTICS_NEWS_FLASHES = "NewsFlashes",
			ANALYTICS_ITEM = "%s_pathID=%s_itemID=%s",
			ANALYTICS_ITEM_WITH_PAGE = "%s_pathID=%s_itemID=%s_%s";


	// Segment analytics keys
	public static final String
			SEGMENT_KEY_ITEM_ID = "item_id",
			SEGMENT_KEY_CATEGORY = "category",
			SEGMENT_KEY_VERTICAL = "vertical";


	/**
	 * The %d slots need integer arguments: 2 and 5 give "Section=2_Index=5", while a String
	 * argument makes String.format throw IllegalFormatConversionException.
	 */
	public static final String PARSER_CLICK_SECTION = "Section=%d_Index=%d";

	public static final String PREFS_TABOOLA_RESPONSE_SESSION_COOKIE = "taboolaResponseSessionCookie";
}
