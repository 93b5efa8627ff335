package com.solledex.utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.Logger;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.popups.SettingsDialog;
import com.solledex.ui.screen.AstrologyScreen;
import com.solledex.ui.screen.CategoryScreen;
import com.solledex.ui.screen.ElectionsWorldScreen;
import com.solledex.ui.screen.ItemScreen;
import com.solledex.ui.screen.MagazineFragmentScreen;
import com.solledex.ui.screen.MainScreen;
import com.solledex.ui.screen.NewsFlashScreen;
import com.solledex.ui.screen.WeatherScreen;
import com.solledex.ui.screen.WebViewScreen;

import java.net.URI;
import java.util.HashMap;

/**
 * Walla scheme format:
 * Articles: walla://article?verticalId=1&itemId=1175978&pathId=news&page="[10]" - or [2]
 * Writers: walla://writer?verticalId=1&writerId=13
 * Verticals: walla://vertical?verticalId=1
 * Web View: walla://webview?"<url>"
 * Sports Live: walla://sportslive
 * Notifications Settings: walla://settings?topicId=4124
 * Magazine: walla://magazine?[itemId=4123]
 * Mail: walla://mail
 */
public class WallaUrlScheme {

	/**
	 * Extra keys shared with the opened screens: MainScreen receives the push promo flag together
	 * with PUSH_TITLE and PUSH_CONTENT, and ItemScreen receives the personal push promo flag from
	 * article links.
	 */
	public static final String SHOW_PUSH_PROMO = "show_push_promo";
	public static final String SHOW_PERSONAL_PUSH_PROMO = "show_personal_push_promo";
	public static final String PUSH_TITLE = "push_title";
	public static final String PUSH_CONTENT = "push_content";

	private final String TAG = WallaUrlScheme.class.getSimpleName();
    private static final String KEY_MAIL_ID = "mailId";

    /**
     * Created on the first getInstance call and kept for the life of the process; the class holds
     * only constants, so all callers share the one object.
     */
    private static WallaUrlScheme INSTANCE;

	private WallaUrlScheme() {
	}

	public static WallaUrlScheme getInstance(){
		if (INSTANCE == null){
			INSTANCE = new WallaUrlScheme();
		}

		return INSTANCE;
	}

	private static final String SCHEME_SUBVERTICAL = "subvertical";
	private static final String SCHEME_SUBVERTICAL_ID = "subverticalId";
	private static final String SCHEME_WALLA = "walla://";
	private static final String SCHEME_ITEM_PAGE = "page";
	private static final String SCHEME_PATH_ID = "pathId";
	private static final String SCHEME_MAGAZINE = "magazine";
	private static final String SCHEME_WRITER_ID = "writerId";
	private static final String SCHEME_MAIL = "mail";
	private static final String SCHEME_WRITER = "writer";
	private static final String SCHEME_VERTICAL = "vertical";
	private static final String SCHEME_WEATHER = "weather";
	private static final String SCHEME_HOROSCOPE = "horoscope";
	private static final String SCHEME_BLOG = "blog";
	private static final String SCHEME_QUOTE = "quote";
	private static final String SCHEME_NEWSFLASH = "newsflash";
	private static final String SCHEME_SPORTS_LIVE = "sportslive";
    private static final String SCHEME_PLAY_VIDEO = "playvideo";
    private static final String SCHEME_WEBVIEW = "webview";
    private static final String SCHEME_ARTICLE = "article";
    private static final String SCHEME_MAIN = "main";
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_VERTICAL_ID = "verticalId";
	private static final String SCHEME_TOPIC_ID = "topicId";
	private static final String SCHEME_SETTINGS = "settings";
	public static final String SCHEME_ITEM_ID = "itemId";
	public static final String SCHEME_PIKUD = "pikud";
	private static final String SCHEME_MATRIX = "matrix";
	private static final String SCHEME_ELECTION = "election";
	public static final String SCHEME_ELECTION_INDEX = "index";

	/**
	 * Substrings looked for anywhere in an http link; a match sends the link straight to the news
	 * flash or sports live screen without parsing the URL.
	 */
	private static final String URL_NEWS_BREAKING = "news.portal.example/breaking";
	private static final String URL_SPORTS_LIVE_GAME = "sports.portal.example/livegames";
	/**
	 * Any link containing this text anywhere is treated as carrying UTM parameters.
	 */
	private static final String SCHEME_UTM = "utm_";

	public void schemeParse(String scheme, Context context, boolean openedFromNotification,
	                        String title, String content, boolean showPersonalPushPromo) {
		if (scheme.equals("walla://main")) {
			schemeParseWithPushPromo(context, openedFromNotification, title, content);
		} else {
			schemeParse(scheme, context, openedFromNotification, 0, showPersonalPushPromo);
		}
	}

	/**
	 * Shorthand for links with no header type and no personal push promo.
	 */
	public void schemeParse(String scheme, Context context, boolean openedFromNotification) {
		schemeParse(scheme, context, openedFromNotification, 0, false);
	}

	public void schemeParse(String scheme, Context context, boolean openedFromNotification,
	                        int headerType, boolean showPersonalPushPromo) {

		// Runs before any handler, so a notification open records "homepage" first; the article,
		// blog, quote and mail handlers then send their own value after it.
		if (openedFromNotification) {
			AnalyticsTagManager.sendPushItemIdUserProperty(context, "homepage");
		}

		// Must run on the raw link, because http links are rebuilt below from host and path only,
		// which drops their query string and any UTM parameters in it.
		handleUtmParams(scheme, context, openedFromNotification);

		if (scheme.startsWith(SCHEME_HTTP)) {
			scheme = getSchemeForHttpUrl(scheme);
		}

		if (scheme.startsWith(SCHEME_WALLA)) {
			scheme = scheme.replace(SCHEME_WALLA, "");
		}

		// The first keyword that prefixes the link wins, so a new keyword that begins with an
		// existing one has to be tested before it. Anything unmatched, including an empty
		// remainder, opens MainScreen.
		if (scheme.startsWith(SCHEME_MAIN)) {
			handleMain(context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_ARTICLE)) {
			handleArticle(scheme, context, openedFromNotification, showPersonalPushPromo);
        } else if (scheme.startsWith(SCHEME_BLOG)) {
			handleBlog(scheme, context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_QUOTE)) {
			handleQuote(scheme, context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_VERTICAL)) {
			handleVertical(scheme, context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_SUBVERTICAL)) {
			handleSubVertical(scheme, context, openedFromNotification);
		} else if (scheme.startsWith(SCHEME_MAIL)) {
            handleMail(scheme, context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_WEATHER)) {
			openScreenWithoutExtras(context, WeatherScreen.class, openedFromNotification);
		} else if (scheme.startsWith(SCHEME_HOROSCOPE)) {
			openScreenWithoutExtras(context, AstrologyScreen.class, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_NEWSFLASH)) {
			openScreenWithoutExtras(context, NewsFlashScreen.class, openedFromNotification);
		} else if (scheme.startsWith(SCHEME_SPORTS_LIVE)) {
			handleSportsLive(context, openedFromNotification);
		} else if (scheme.startsWith(SCHEME_WRITER)){
			handleWriter(scheme, context);
        } else if (scheme.startsWith(SCHEME_PLAY_VIDEO)) {
            handlePlayVideo(scheme, context);
        } else if (scheme.startsWith(SCHEME_WEBVIEW)) {
            handleWebView(scheme, context, openedFromNotification, headerType);
        } else if (scheme.startsWith(SCHEME_MAGAZINE)) {
			handleMagazine(scheme, context, openedFromNotification);
        } else if (scheme.startsWith(SCHEME_SETTINGS)) {
			handleSettings(scheme, context);
        } else if (scheme.startsWith(SCHEME_ELECTION)) {
			handleElection(scheme, context, openedFromNotification);
		} else if (scheme.startsWith(SCHEME_MATRIX)) {
			// The matrix link only shows the more-apps dialog over the current screen and starts
			// no activity.
			DialogFactory dlgFactory = new DialogFactory(context);
			dlgFactory.buildGetMoreAppsDialog().show();
			return;
		} else if (scheme.startsWith(SCHEME_PIKUD)) {
			handlePikudScheme(context);
		} else {
			openScreenWithoutExtras(context, MainScreen.class, openedFromNotification);
		}
    }

	private void schemeParseWithPushPromo(Context context, boolean openedFromNotification,
                                          String title, String content) {
		Intent intentMainActivity = new Intent(context, MainScreen.class);
		intentMainActivity.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intentMainActivity.putExtra(PUSH_TITLE, title);
		intentMainActivity.putExtra(PUSH_CONTENT, content);
		intentMainActivity.putExtra(SHOW_PUSH_PROMO, true);
		// NEW_TASK with CLEAR_TASK replaces the existing task, so MainScreen becomes the only
		// screen in it. NEW_TASK is also what lets a Context that is not an Activity start the
		// screen.
		intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intentMainActivity);
	}

	private void handleUtmParams(String scheme, Context context, boolean openedFromNotification) {
		// Without UTM parameters, the analytics call still runs for notification opens, with a
		// null map, and does not run at all for other links.
		if (scheme.contains(SCHEME_UTM)) {
			AnalyticsTagManager.setUTMParams(context, GeneralUtils.paramsUrlSpliter(scheme), openedFromNotification);
		} else {
			if (openedFromNotification) {
				AnalyticsTagManager.setUTMParams(context, null, openedFromNotification);
			}
		}
	}

	private String getSchemeForHttpUrl(String scheme) {
		try {

			// These checks use the raw string and come before URI parsing, so they still work for
			// links that URI rejects.
			if (scheme.contains(URL_NEWS_BREAKING)) {
				return SCHEME_WALLA + SCHEME_NEWSFLASH;
			}

			if (scheme.contains(URL_SPORTS_LIVE_GAME)) {
				return SCHEME_WALLA + SCHEME_SPORTS_LIVE;
			}

			URI oURI = new URI(scheme);
			String dir = scheme;
			String host = oURI.getHost();
			String path = oURI.getPath();

			// dir keeps only host and path, so the substring checks below never see the query
			// string or fragment.
			dir = "http://" + host + path;

			String verticalId = WallaApplication.getInstance().getWallaApi().getVerticalIDForDomainName(host);

			if (verticalId == null) {
				verticalId = "1";
			}

			if (verticalId.equals(SCHEME_MAIN)) {
				return SCHEME_MAIN;

			} else if (dir.contains("item/")) {

				// Each added offset is the length of its marker ("item/" is 5, "quote/" is 6,
				// "category/" is 9), so the id is everything after the first marker to the end of
				// the path, slashes included. The markers are tried in this order, so a path
				// holding both item/ and blog/ becomes an article.
				String itemId = dir.substring(dir.indexOf("item/") + 5);

				return String.format(SCHEME_WALLA + SCHEME_ARTICLE + "?" + SCHEME_ITEM_ID + "=%s&" + SCHEME_VERTICAL_ID + "=%s", itemId, verticalId);

			} else if (dir.contains("blog/")) {
				String itemId = dir.substring(dir.indexOf("blog/") + 5);
				return String.format(SCHEME_WALLA + SCHEME_BLOG + "?" + SCHEME_ITEM_ID + "=%s&" + SCHEME_VERTICAL_ID + "=%s", itemId, verticalId);

			} else if (dir.contains("quote/")) {
				String itemId = dir.substring(dir.indexOf("quote/") + 6);
				return String.format(SCHEME_WALLA + SCHEME_QUOTE + "?" + SCHEME_ITEM_ID + "=%s&" + SCHEME_VERTICAL_ID + "=%s", itemId, verticalId);

			} else if (dir.contains("category/")) {
				String cid = dir.substring(dir.indexOf("category/") + 9);
				return String.format(SCHEME_WALLA + SCHEME_SUBVERTICAL + "?" + SCHEME_SUBVERTICAL_ID + "=%s&" + SCHEME_VERTICAL_ID  + "=%s", cid, verticalId);

			} else if (dir.contains(SCHEME_VERTICAL_ID)) {
				return String.format(SCHEME_WALLA + SCHEME_VERTICAL + "?" + SCHEME_VERTICAL_ID + "=%s", verticalId);
			} else {
				// Unmatched links go to the web view with the original string, query included,
				// since handleWebView takes everything after the first "?".
				return SCHEME_WALLA + SCHEME_WEBVIEW + "?" + scheme;
			}
		} catch (Exception e) {
			// A link that URI cannot parse is also wrapped for the web view, unless it already
			// contains "webview?".
			if (!scheme.contains(SCHEME_WEBVIEW + "?")) {
				scheme = SCHEME_WALLA + SCHEME_WEBVIEW + "?" + scheme;
			}
			return scheme;
		}
	}

	private void handleMain(Context context, boolean openedFromNotification) {
		log("handleMain");
		// The flag is written before MainScreen starts, so it is already set when the screen
		// opens.
		WallaApplication.getInstance().getSharedPrefs().setPrefBoolean(Consts.FROM_MAIN_SCHEME, true);
		openScreenWithoutExtras(context, MainScreen.class, openedFromNotification);
	}

	private void handleArticle(String scheme, Context context, boolean openedFromNotification,
	                           boolean showPersonalPushPromo) {
		log("handleArticle");
		// Parameters missing from the link come back from map.get as null and are put into the
		// intent as null extras.
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);
		String itemId = map.get(SCHEME_ITEM_ID);

		Intent intent = new Intent(context, ItemScreen.class);
		intent.putExtra(Consts.VERTICAL_ID, map.get(SCHEME_VERTICAL_ID));
		intent.putExtra(Consts.ITEM_ID, itemId);
		intent.putExtra(Consts.ITEM_PATH, map.get(SCHEME_PATH_ID));
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intent.putExtra(Consts.ITEM_PAGE, map.get(SCHEME_ITEM_PAGE));
		intent.putExtra(SHOW_PERSONAL_PUSH_PROMO, showPersonalPushPromo);
		// CLEAR_TOP reuses an ItemScreen already in the task and closes the screens above it;
		// NEW_TASK allows the launch from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// The item id is reported only for notification opens with a non-empty id, and only after
		// the screen has been started.
		if (openedFromNotification && itemId != null && !itemId.isEmpty()) {
			AnalyticsTagManager.sendPushItemIdUserProperty(context, itemId);
		}
	}

	private void handleBlog(String scheme, Context context, boolean openedFromNotification) {
		log("handleBlog");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);
		String itemId = map.get(SCHEME_ITEM_ID);

		Intent intent = new Intent(context, ItemScreen.class);
		intent.putExtra(Consts.VERTICAL_ID, map.get(SCHEME_VERTICAL_ID));
		intent.putExtra(Consts.ITEM_ID, itemId);
		intent.putExtra(Consts.ITEM_PATH, map.get(SCHEME_PATH_ID));
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intent.putExtra(Consts.ITEM_PAGE, map.get(SCHEME_ITEM_PAGE));
		// Same extras as an article plus IS_BLOG set to true; handleQuote differs from an article
		// in the same way, with IS_QUOTE.
		intent.putExtra(Consts.IS_BLOG, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		if (openedFromNotification && itemId != null && !itemId.isEmpty()) {
			AnalyticsTagManager.sendPushItemIdUserProperty(context, itemId);
		}
	}

	private void handleQuote(String scheme, Context context, boolean openedFromNotification) {
		log("handleQuote");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);
		String itemId = map.get(SCHEME_ITEM_ID);

		Intent intent = new Intent(context, ItemScreen.class);
		intent.putExtra(Consts.VERTICAL_ID, map.get(SCHEME_VERTICAL_ID));
		intent.putExtra(Consts.ITEM_ID, itemId);
		intent.putExtra(Consts.ITEM_PATH, map.get(SCHEME_PATH_ID));
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intent.putExtra(Consts.ITEM_PAGE, map.get(SCHEME_ITEM_PAGE));
		intent.putExtra(Consts.IS_QUOTE, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		if (openedFromNotification && itemId != null && !itemId.isEmpty()) {
			AnalyticsTagManager.sendPushItemIdUserProperty(context, itemId);
		}
	}

	private void handleVertical(String scheme, Context context, boolean openedFromNotification) {
		log("handleVertical");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		Intent intent = new Intent(context, MainScreen.class);
		// The vertical id travels under the key "vid", not Consts.VERTICAL_ID as in the item
		// handlers, and it is null when the link has no verticalId.
		intent.putExtra("vid", map.get(SCHEME_VERTICAL_ID));
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void handleSubVertical(String scheme, Context context, boolean openedFromNotification) {
		log("handleSubVertical");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		Intent intent = new Intent(context, CategoryScreen.class);
		intent.putExtra("vid", map.get(SCHEME_VERTICAL_ID));
		// Category links built by getSchemeForHttpUrl carry the category id as subverticalId, and
		// it is passed on as "cid".
		intent.putExtra("cid", map.get(SCHEME_SUBVERTICAL_ID));
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void handleMail(String scheme, Context context, boolean openedFromNotification) {
		log("handleMail");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		// mailId stays null when the link has no mailId parameter, and the preference is written
		// either way.
		String mailId = null;
		if (map.containsKey(KEY_MAIL_ID)) {
			mailId = map.get(KEY_MAIL_ID);
		}

		// Both preferences are set before MainScreen opens. They are how the mail request reaches
		// that screen, since openScreenWithoutExtras passes no mail extras.
		WallaSharedPreferences.getInstance(context).setPrefString(com.lorlemex.utils.Consts.MAIL_ID, mailId);
		WallaSharedPreferences.getInstance(context).setPrefBoolean(Consts.OPENED_MAIL, true);
		openScreenWithoutExtras(context, MainScreen.class, openedFromNotification);
		if (openedFromNotification) {
			AnalyticsTagManager.sendPushItemIdUserProperty(context, "mail");
		}
	}

	private void handleSportsLive(Context context, boolean openedFromNotification) {
		log("handleSportsLive");
		Intent intentWebView = new Intent(context, WebViewScreen.class);
		intentWebView.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intentWebView.putExtra("name", context.getString(R.string.menu_livescores));
		intentWebView.putExtra("ename", Consts.WALLA_LIVE_GAMES_ENAME);
		// The page URL comes from the app settings entry "api_livegames", not from the link, so
		// sportslive links need no parameters.
		intentWebView.putExtra("url", WallaNewsSettings.getInstance().getSettingString("api_livegames"));
		intentWebView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		context.startActivity(intentWebView);
		WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_LIVE_GAMES);
	}

	private void handleWriter(String scheme, Context context) {
		log("handleWriter");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		Intent intent = new Intent(context, ItemScreen.class);
		intent.putExtra(Consts.VERTICAL_ID, map.get(SCHEME_VERTICAL_ID));
		intent.putExtra(Consts.WRITER_ID, map.get(SCHEME_WRITER_ID));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void handlePlayVideo(String scheme, Context context) {
		log("handlePlayVideo");
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		// The vertical summary is looked up by the link's verticalId. If none is found, including
		// when the parameter is missing, the link is ignored and no screen opens.
		VerticalSummary verticalSummary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(map.get(SCHEME_VERTICAL_ID));
		if (verticalSummary != null) {
			WallaApplication.getInstance().playVideoScheme(context, map, verticalSummary.NewMedia, "", "");
		}
	}

	private void handleWebView(String scheme, Context context, boolean openedFromNotification, int headerType) {
		log("handleWebView");
		try {
			String url = "";

			if (scheme.contains("?")) {
				url = scheme.substring(scheme.indexOf("?") + 1);
			}

			log("handleWebView: " + url);
			Intent intentWebView = new Intent(context, WebViewScreen.class);
			intentWebView.putExtra("name", "");
			intentWebView.putExtra("url", url);
			intentWebView.putExtra("ename", "");
			intentWebView.putExtra("dfp_ename", "");
			intentWebView.putExtra("header_type", headerType);
			intentWebView.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
			intentWebView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intentWebView);
		} catch (Exception e) {
			log("handleWebView Exception: " + e.getMessage());
			Logger.l(e);
		}
	}

	private void handleMagazine(String scheme, Context context, boolean openedFromNotification) {
		log("handleMagazine");
		Intent intent = new Intent(context, MagazineFragmentScreen.class);
		intent.putExtra(Consts.VERTICAL_ID, "134");
		intent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);

		// The item id is read only when the link has a query; "magazine" on its own opens the
		// screen without an ITEM_ID extra.
		if (scheme.contains("?")) {
			HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);
			intent.putExtra(Consts.ITEM_ID, map.get(SCHEME_ITEM_ID));
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void handleElection(String scheme, Context context, boolean openedFromNotification) {
		log("handleElection");

		Intent mainIntent = new Intent(context, MainScreen.class);
		mainIntent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		HashMap<String, String> params = GeneralUtils.paramsUrlSpliter(scheme);
		Intent electionsIntent = new Intent(context, ElectionsWorldScreen.class);
		electionsIntent.putExtra(SCHEME_ELECTION_INDEX, params.get(SCHEME_ELECTION_INDEX));
		electionsIntent.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);

		// startActivities stacks the intents in order, so ElectionsWorldScreen opens on top of
		// MainScreen and Back returns to MainScreen. The index parameter is passed as a string and
		// is null when absent.
		context.startActivities(new Intent[]{mainIntent, electionsIntent});
	}

	private void handleSettings(String scheme, Context context) {
		log("handleSettings");

		boolean isNotificationEnabled = NotificationUtils.isGeneralNotificationEnabled();
		HashMap<String, String> map = GeneralUtils.paramsUrlSpliter(scheme);

		// A topic id is subscribed without opening any screen, but only while general
		// notifications are on. With notifications off, or with no topicId, the settings dialog
		// opens instead.
		if (map.containsKey(SCHEME_TOPIC_ID) && isNotificationEnabled) {
			NotificationManager.getInstance().subscribeToTopic(Helpers.getAppId(),
					map.get(SCHEME_TOPIC_ID), null, null);
		} else {
			context.startActivity(new Intent(context, SettingsDialog.class));
		}
	}

	private void handlePikudScheme(Context context) {
		Intent newMainScreen = new Intent(context, MainScreen.class);
		newMainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// newMainScreen is not started in this method; it is passed to Nav together with the
		// "pikud_autocomplete" settings value.
		Nav.openPikudAorefChooserActivityFromScheme(context, newMainScreen, WallaNewsSettings.getInstance().getSettingString("pikud_autocomplete"));
	}

	/**
	 * Used for every screen that needs only the notification flag. The flags clear the whole task,
	 * so the chosen screen becomes the only one in it.
	 */
	private void openScreenWithoutExtras(Context context, Class<? extends AppCompatActivity> screen,
                                         boolean openedFromNotification) {
		log("openScreenWithoutExtras");

		Intent intentNewsFlash = new Intent(context, screen);
		intentNewsFlash.putExtra(Consts.OPENED_FROM_NOTIFICATION, openedFromNotification);
		intentNewsFlash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intentNewsFlash);
	}

	private void log(String msg) {
	}
}
