/*
 * Application subclass whose onCreate publishes static accessors, opens the player history store,
 * records the screen width in dp, applies the theme and starts the alert module and Taboola. Video
 * deep links are routed to the 360/VR player, the regular player or a Chromecast session, and each
 * route sends an analytics click event. setFeatureFlags copies remote settings into public boolean
 * fields that other code reads. Network requests share one lazily built Volley queue. getInstance
 * and getWallaApi return null until onCreate has run initInstances.
 */
package com.solledex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.lorlemex.chromecast.ChromecastManager;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.shared.WallaAppSettings;
import com.lorlemex.video.PlayerHistoryDB;
import com.lorlemex.video.VideoItemInitData;
import com.lorlemex.video.WallaPlayerViewController;
import com.taboola.android.js.TaboolaJs;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.core.analytics.AnalyticsTagManagerCore;
import com.solledex.network.HostOverride;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.category.Category;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.MainObject;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.objects.verticals.Vertical;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.pikudhaoref.HostingApplication;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudaoref.models.PikudAorefDependencies;
import com.solledex.pikudhaoref.utils.PrefManager;
import com.solledex.ui.base.displayHelpers.InflatorDisplays;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.screen.GarraBexPlayerScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.WallaNewsSettings;


import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class WallaApplication extends BaseMintApplication {

    public static final String TAG = "Walla";

    public static final String WALLA_PUSH_NOTIFICATION = "Walla_Push_Notification";
    public static final String WALLA_PERSONAL_PUSH_NOTIFICATION = "Walla_Personal_Push_Notification";

    /**
     * Set by initInstances during onCreate; null before that.
     */
    private static WallaAPI WALLA_API_INSTATNCE;
    private static WallaApplication WALLA_APPLICATION_INSTANCE;

	public static final String DEVICE_MODEL = "Android";
    
    /* Vertical List Caches */
    public HashMap<String, Vertical> mVerticalCacheList = new HashMap<>();    
    public HashMap<String, Category> mCategoryCacheList = new HashMap<>();
    
    public MainObject mMainObjectCache = null;
    
    public VerticalSummary mCurrVerticalSummary = null;

    private RequestQueue mRequestQueue;

    /**
     * Starts true and is cleared only by onApplicationShown; nothing in this class sets it back to
     * true.
     */
    private boolean mBackground	= true;
    
    public PublisherInterstitialAd mSponsorshipAd;
    public PublisherInterstitialAd mExitSponsorshipAd;
    /**
     * The boolean flags below hold these defaults only until setFeatureFlags overwrites them from
     * settings.
     */
    public boolean mSponsorshipLoaded = false;

    public boolean mIsAdLocationOn = true;

    public boolean mIsLiveGamesOn = true;

    public boolean mShowLoader = true;

    public boolean mIsTaboolaOn = true;

    public boolean mLoadNativeMail = true;
    public boolean mIsElectionWorldOn = false;

    public boolean mIsPikudBannerOn = false;
    
    private Location mLocation;
    
    /**
     * Width in density-independent pixels; 1080 is only the value before setDeviceWidth runs in
     * onCreate.
     */
    private float mScreenWidth = 1080; 
    
    private InflatorDisplays mInflatorDisplays;
    
	@Override
	public void onCreate() {
		super.onCreate();
		
        // Runs first so the static instance and API accessors are set before the later setup
        // steps.
        initInstances();
        initBaseMintApplicationParams();
		setDeviceWidth();
		ThemeDisplay.getInstance().setTheme(this);
        initPikudAorefModule(this);
		TaboolaJs.getInstance().init(getApplicationContext());
    }

    public static WallaApplication getInstance() {
        return WALLA_APPLICATION_INSTANCE;
    }

    public WallaAPI getWallaApi() {
        return WALLA_API_INSTATNCE;
    }

	/**
	 * Uses the system display metrics, so the result is not affected by app configuration; e.g.
	 * 1080 px at density 2.75 gives about 392.7.
	 */
	private void setDeviceWidth(){
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		float density = dm.density;

		mScreenWidth = dm.widthPixels / density;
	}

    private void initInstances() {
        WALLA_APPLICATION_INSTANCE = this;
        WALLA_API_INSTATNCE = WallaAPI.getInstance(this.getApplicationContext());
    }

    private void initBaseMintApplicationParams() {
        mPlayerHistoryDB = new PlayerHistoryDB(this.getApplicationContext());
    }

	/**
	 * Deep-link flags count only when their value is exactly "1". 360 or VR links go to GarraBex
	 * and return early. A live link without appname starts nothing, and mediaId defaults to "".
	 */
	public void playVideoScheme(Context context, HashMap<String, String> deepLinkParams, String platformName, String appName, String pathId){
		String verticalId = deepLinkParams.get("verticalId");
		String subVerticalPathId = deepLinkParams.get("pathId");
		// A missing verticalId gives a null key, which the HashMap lookup also maps to null, so
		// the link is ignored.
		VerticalSummary verticalSummary = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get(verticalId);
		if(verticalSummary == null){
			return;
		}
		SubVerticalSummary subVerticalSummary = verticalSummary.getCategory(subVerticalPathId);
		String adUnitPrefix;
		if(subVerticalSummary == null){
			// Used when pathId matches no sub-vertical, so the ad unit falls back to the
			// vertical's "other" section.
			adUnitPrefix = GeneralUtils.getFullAdUnit(String.format("%s/other/", verticalSummary.NewMedia));
		}else{
			adUnitPrefix = subVerticalSummary.AdUnitPrefix;
		}
		// Any value other than exactly "1" (e.g. "true") leaves the flag false.
		boolean isLive = deepLinkParams.get("live") != null && deepLinkParams.get("live").equals("1");
		String itemId = deepLinkParams.get("itemId");
		String mediaId = "";
		if(deepLinkParams.get("mediaId") != null){
			mediaId = deepLinkParams.get("mediaId");
		}
		String eventLabel = deepLinkParams.get("appname"); //live channel name
		String muliAnalyticsPlatformName = "Android." + platformName;
		boolean is360Video = deepLinkParams.get("v360") != null && deepLinkParams.get("v360").equals("1");
		boolean isVRVideo = deepLinkParams.get("vr") != null && deepLinkParams.get("vr").equals("1");
		// The 360/VR check comes before the live check, so such links never reach playVideo and
		// ignore ad unit and sub-vertical.
		if(is360Video || isVRVideo){			
			playVideoGarraBex(context, mediaId, itemId, muliAnalyticsPlatformName, eventLabel, is360Video, isVRVideo);
			return;
		}
		String subVerticalPathIDforPlayPage;
		if(subVerticalSummary == null)
			subVerticalPathIDforPlayPage = "";
		else
			subVerticalPathIDforPlayPage = subVerticalSummary.ID;
		// A live link with a missing or empty appname plays nothing and sends no analytics event.
		if(isLive){
			if(eventLabel != null && eventLabel.length() > 0){
				playVideo(context, mediaId, itemId, verticalSummary.ID, subVerticalPathIDforPlayPage, pathId , adUnitPrefix, muliAnalyticsPlatformName, eventLabel, appName);			
			}
		}else{
			// Passes "" as the event label so playVideo chooses between Chromecast and the in-app
			// player instead of the live path.
			playVideo(context, mediaId, itemId, verticalSummary.ID, subVerticalPathIDforPlayPage, pathId , adUnitPrefix, muliAnalyticsPlatformName, "", appName);
		}
		if(subVerticalSummary != null){
			adUnitPrefix = subVerticalSummary.NewMedia;
		}else if(verticalSummary != null){
			adUnitPrefix = verticalSummary.NewMedia;
		}
	}

	/**
	 * The flvpl settings are format templates taking two values: itemId with eventLabel for live,
	 * itemId with mediaId otherwise. Flags are appended in order, so both set gives
	 * "...&v360=1&vr=1".
	 */
	public void playVideoGarraBex(Context context, String mediaId, String itemId, String muliAnalyticsPlatformName, String eventLabel, boolean is360Video, boolean isVRVideo){
		String garraBexBaseUrl;
		String analyticsGarraBexLabel;
		String flvplUrl = WallaNewsSettings.getInstance().getSettingString("flvpl");
		String flvplUrlLive = WallaNewsSettings.getInstance().getSettingString("flvpl_live");
		if(eventLabel != null && eventLabel.length() > 0){
			garraBexBaseUrl = String.format(flvplUrlLive, itemId, eventLabel);
			analyticsGarraBexLabel = Consts.ANALYTICS_UI_PLAY_VIDEO_LIVE_360;
		}else{
			garraBexBaseUrl = String.format(flvplUrl, itemId, mediaId);
			analyticsGarraBexLabel = Consts.ANALYTICS_UI_PLAY_VIDEO_360;
		}

		String url360Commend = "&v360=1";
		String url360VrCommend = "&vr=1";
		String finalUrl = garraBexBaseUrl;
		if(is360Video)
			finalUrl += url360Commend;
		if(isVRVideo){
			finalUrl += url360VrCommend;
		}
		sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, String.format(analyticsGarraBexLabel, muliAnalyticsPlatformName, itemId), 0);
		Intent i = new Intent(context, GarraBexPlayerScreen.class);
		// The activity is started from the application, not from the passed context, and starting
		// an activity outside an activity context requires FLAG_ACTIVITY_NEW_TASK.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(GarraBexPlayerScreen.FLVPL_URL, finalUrl);
		i.putExtra(GarraBexPlayerScreen.SCREEN_360_VR,isVRVideo);
		startActivity(i);
	}

    /**
     * eventLabel must be non-null because equals is called on it. A non-empty label always opens
     * the in-app player even while casting; otherwise an active cast session takes the video, else
     * the player opens. The chosen analytics template gets platform, itemId and mediaId.
     */
    public void playVideo(Context context, String mediaId, String itemId, String verticalId, String subVerticalId, String subVerticalPathID, String adUnit,
						  String muliAnalyticsPlatformName, String eventLabel, String playerType) {
        String analyticsActionPlayVideo;
        if (!eventLabel.equals("")) {
			analyticsActionPlayVideo = Consts.ANALYTICS_UI_PLAY_VIDEO_LIVE;
			startWallaPlayer(context, mediaId, itemId, verticalId, subVerticalId, subVerticalPathID, adUnit, muliAnalyticsPlatformName, eventLabel);
        }else if (ChromecastManager.getInstance().isCastingSessionConnected()) {
			analyticsActionPlayVideo = Consts.ANALYTICS_UI_CASTING_VIDEO;
			startChromecast(mediaId, itemId);
		} else {
			analyticsActionPlayVideo = Consts.ANALYTICS_UI_PLAY_VIDEO;
			startWallaPlayer(context, mediaId, itemId, verticalId, subVerticalId, subVerticalPathID, adUnit, muliAnalyticsPlatformName, eventLabel);
		}
        String platformMediaItem = String.format(analyticsActionPlayVideo, muliAnalyticsPlatformName, itemId, mediaId);
        sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK,
                platformMediaItem, 0);
    }

	private void startChromecast(String mediaId, String itemId) {
		// Takes the URL template from mFusionSettings, not the "flvpl" setting the 360 path reads,
		// and fills it with itemId then mediaId.
		String flvpl_url = String.format(WallaApplication.getInstance().mFusionSettings.mFlvplUrl, itemId, mediaId);
		ChromecastManager.getInstance().fetchAndCastMedia(getApplicationContext(), flvpl_url);
	}

	/**
	 * playVideo passes its subVerticalId into verticalPathID here. The player receives a one-item
	 * list under "item_list", and REORDER_TO_FRONT brings a running player forward instead of
	 * stacking a new one.
	 */
	private void startWallaPlayer(Context context, String mediaId, String itemId, String verticalId, String verticalPathID, String subVerticalPathID, String adUnit,
								  String muliAnalyticsPlatformName, String eventLabel) {
		Intent intent = new Intent(context, WallaPlayerViewController.class);
		ArrayList<VideoItemInitData> myList = new ArrayList<>();
		myList.add(new VideoItemInitData(itemId, mediaId, verticalId, verticalPathID, adUnit,
				muliAnalyticsPlatformName, eventLabel, subVerticalPathID));
		intent.putParcelableArrayListExtra("item_list", myList);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

    /**
     * Each flag is true only when its setting equals Consts.TRUE exactly. Every setting string
     * must be non-null, since equals is called on it. The Pikud banner, FAB icon and elections
     * flags come from WallaAppSettings; the rest come from WallaNewsSettings.
     */
    public void setFeatureFlags() {
		String feature_flag_fusion = WallaNewsSettings.getInstance().getSettingString("feature_flag_fusion");
		String feature_flag_ad_location = WallaNewsSettings.getInstance().getSettingString("feature_flag_ad_location");
		String feature_flag_livegames = WallaNewsSettings.getInstance().getSettingString("feature_flag_livegames");
		String feature_flag_pikud_banner = WallaAppSettings.getInstance().getSettingString("feature_flag_pikud_banner");
		String feature_flag_should_update = WallaNewsSettings.getInstance().getSettingString("force_update");
		String feature_flag_loader = WallaNewsSettings.getInstance().getSettingString("feature_flag_show_webview_loader");
		String feature_flag_taboola = WallaNewsSettings.getInstance().getSettingString("feature_flag_taboola");
		String feature_flag_mail_native = WallaNewsSettings.getInstance().getSettingString("feature_flag_mail_native");
		String feartureFlagChromecast = WallaNewsSettings.getInstance().getSettingString("feature_flag_chromecast");

		String feature_flag_fabIcon = WallaAppSettings.getInstance().getSettingString("fab_icon");
		String feature_flag_fabNoHeaderIcon = WallaAppSettings.getInstance().getSettingString("fab_icon_header_show");
		String feature_flag_election_world = WallaAppSettings.getInstance().getSettingString("feature_flag_elections");
		mIsFusionOn = feature_flag_fusion.equals(Consts.TRUE);
		// Fusion is forced off when the URL-encoded device model contains "appcrawler" or the
		// http.agent property contains "googlebot". Any exception here, such as http.agent being
		// null, is caught and keeps the value read from settings.
		try {
			String encoded_model = URLEncoder.encode(Build.MODEL).toLowerCase();
			String original_user_agent = System.getProperty("http.agent").toLowerCase();
			if(encoded_model.contains("appcrawler") ||
					original_user_agent.contains("googlebot"))
			{
				mIsFusionOn = false;
			}
		} catch (Exception e) {
		}
		mIsAdLocationOn = feature_flag_ad_location.equals(Consts.TRUE);

		mIsLiveGamesOn = feature_flag_livegames.equals(Consts.TRUE);

		mIsForceUpdate = feature_flag_should_update.equals(Consts.TRUE);
		mShowLoader = feature_flag_loader.equals(Consts.TRUE);
		mIsTaboolaOn = feature_flag_taboola.equals(Consts.TRUE);
		mLoadNativeMail = feature_flag_mail_native.equals(Consts.TRUE);
		mChromecastOn = feartureFlagChromecast.equals(Consts.TRUE);
		mIsFabIconOn = feature_flag_fabIcon.equals(Consts.TRUE);
		mIsElectionWorldOn = feature_flag_election_world.equals(Consts.TRUE);
		mIsFabIconNoHeaderOn = feature_flag_fabNoHeaderIcon.equals(Consts.TRUE);

		mIsPikudBannerOn = feature_flag_pikud_banner.equals(Consts.TRUE);
    }

	/**
	 * Created on first use with the application context, so it is not tied to any activity. Each
	 * request goes to the app's host-override setting when it is set (HostOverride).
	 */
	public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(HostOverride::rewrite));
        }

        return mRequestQueue;
    }

    /**
     * Leaves the request's own retry policy; an empty or null tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

	public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        // 5000 ms initial timeout, 2 retries, backoff multiplier 1, so up to three attempts of 5 s
        // each.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1));
        getRequestQueue().add(req);
    }

    /**
     * Returns false when the current process cannot be found; otherwise true only if its name
     * contains ":quicklaunch".
     */
    boolean isQuickLaunchProcess(Context context) {
        String pname = getProcessName(context);
        if (pname == null) {
            Log.d("walla", "Running in process: unknown");
            return false;
        }
        Log.d("walla", "Running in process: " + pname);
        return pname.contains(":quicklaunch");
    }

    String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Finds this process by matching its pid among the running processes; returns null if none
        // matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (android.os.Process.myPid() == process.pid) {
                return process.processName;
            }
        }
        return null;
    }

    /** Activity/Service is shown. App is in the foreground */
    public void onApplicationShown() {
        // In the quick-launch process the app stays marked as background.
        if (isQuickLaunchProcess(this)) { // app is already running in the process dedicated to quick launch
            // prevent quick launch app to run in it's dedicated process
            Log.d("walla", "Running in quick launch process-> exiting");
            return;
        }

        mBackground = false;
        Log.v("APP", "APP_FOREGROUND");
    }
	
    public void setActiveActivity(Activity activity) {   	
    	// Acts only while still marked background, so after the first shown activity later calls
    	// change nothing.
    	if (activity != null && mBackground) {    		
			onApplicationShown();
		}
    }

	
	/**
	 * Returns the dp width computed by setDeviceWidth, or 1080 if that has not run.
	 */
	public float getmScreenWidth() {
		return mScreenWidth;
	}


	public void articlePageView(Item currItem, String prefix) {
		String articlePageViewString = "";
		// A Page that is null or only whitespace uses the shorter template without the page.
		if (currItem.Page != null && (!currItem.Page.trim().isEmpty())) {
			articlePageViewString = String.format(Consts.ANALYTICS_ITEM_WITH_PAGE, prefix, currItem.PathID, currItem.ID, currItem.Page);
		} else {
			articlePageViewString = String.format(Consts.ANALYTICS_ITEM, prefix, currItem.PathID, currItem.ID);
		}
		// Items opened from a notification get a "Push_" prefix, plus "_test" when
		// isUserApartOfTheTestingTeam is true, e.g. "Push_" + item string + "_test".
		if (currItem.OpenFromNotification) {
			articlePageViewString = "Push_" + articlePageViewString;
			if (isUserApartOfTheTestingTeam()) {
				articlePageViewString = articlePageViewString + "_test";
			}
		}
		// Sends only the base page view, skipping the tag-manager screen event that the overridden
		// sendGoogleAnalyticsPageView adds.
		getInstance().sendGoogleAnalyticsPageViewWithout360(articlePageViewString);
	}

	public boolean isUserApartOfTheTestingTeam() {
		String userMail = getInstance().getSharedPrefs().getPrefString("user_mail", "");
		if (userMail.isEmpty()) {
			return false;
		}
		userMail = userMail.toLowerCase();

		// Compares the lower-cased stored mail, so "Bob@x" and "bob@x" both return true; an unset
		// mail returns false.
		return userMail.startsWith("a") || userMail.startsWith("b") || userMail.startsWith("c");
	}

	public InflatorDisplays getInflatorDisplays(Context context){
		// Built once and then reused; later calls only swap in the new context.
		if(mInflatorDisplays == null){
			// Context could be null, return null if it is
			HashMap<String, VerticalSummary> hashMapVertialSummaries = WallaAPI.getInstance(context).mHashMapVertialSummaries;
			if(context != null && hashMapVertialSummaries != null) {
				// Gets a clone of the API's summary map, so later changes to that map's entries
				// list do not alter this helper's map.
				mInflatorDisplays = new InflatorDisplays(context, this, (HashMap<String, VerticalSummary>) hashMapVertialSummaries.clone());
			} else {
				return null;
			}
		}else{
			mInflatorDisplays.setContext(context);
		}
		return mInflatorDisplays;
	}

	public Location getUserLocation() {
    	// Returns the cached location; use getUserNewLocation to force a fresh read.
    	if (mLocation == null) {
    		mLocation = GeneralUtils.getLocation(this);
    	}
		return mLocation;
	}

	public Location getUserNewLocation()
	{
		mLocation = GeneralUtils.getLocation(this);
		return mLocation;
	}
	
	@Override
	public void sendGoogleAnalyticsPageView(String screenName) {
		super.sendGoogleAnalyticsPageView(screenName);
		// Sends the base page view, then a tag-manager screen view built from the same name.
		sendGoogleAnalyticsPageView(() -> new AnalyticsBuilder().setScreenName(screenName));
	}
	
	public void sendGoogleAnalyticsPageViewWithout360(String screenName) {
		super.sendGoogleAnalyticsPageView(screenName);
	}

	public void sendGoogleAnalyticsPageView(WallaAnalyticsEvents analyticEvent) {
		// Sends nothing if the event or its default values are missing.
		if (analyticEvent == null || analyticEvent.getAnalyticsDefaultValues() == null) {
			return;
		}
		super.sendGoogleAnalyticsPageView(analyticEvent.getAnalyticsDefaultValues().getScreenName());
		AnalyticsTagManager.sendScreenView(this, analyticEvent);
	}

	/**
	 * Static so it can run with any context. The module reports through AnalyticsTagManagerCore,
	 * which sends under the app's four tag-manager events (screenView, GA_events, GA_push_events,
	 * GA_traffic_events); its area search reads the "pikud_autocomplete" setting at each search.
	 */
	public static void initPikudAorefModule(Context context) {
		// The autocomplete URL is supplied as a lambda, so the module gets the setting's current
		// value on each call rather than the value at start-up.
		PikudAorefModule.init(context, new PikudAorefDependencies(HostingApplication.NEWS, new AnalyticsTagManagerCore(context)),
				() -> WallaNewsSettings.getInstance().getSettingString(WallaNewsSettings.DEF_KEY__PIKUD_AOREF_AUTOCOMPLETE_URL));
    }

	public boolean canLoadSponsorship() {
		// True only once the API is initialized and its summary map has an entry under key "0".
		return getWallaApi() != null && getWallaApi().isInitialize() && getWallaApi().mHashMapVertialSummaries != null &&
				getWallaApi().mHashMapVertialSummaries.get("0") != null;
	}

	private void incrementAppLaunchCounter() {
		// Ensures PrefManager is set up before getInstance is used, then stores the count plus
		// one, e.g. 4 becomes 5.
		PrefManager.checkInitializationAndInit(this);
		int launchCounter = PrefManager.getInstance().getInt("app_launch_count_v2",0);
		PrefManager.getInstance().setInt("app_launch_count_v2", ++launchCounter);
	}
}
