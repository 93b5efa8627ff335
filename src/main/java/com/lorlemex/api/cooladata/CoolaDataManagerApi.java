/*
 * Builds analytics events and sends them to CoolaDataTracker through one shared, lazily created
 * instance. Session-wide values live in mDefaultValues: the device-based user id, the user name,
 * the media and campaign sources, utm keys and the current screen load id. The screen, click,
 * swipe and back methods merge these into their outgoing map. Per-screen and per-click values
 * build up in mObjectValues, which only the screen-view and swipe methods clear, so later click,
 * share, back and video events reuse what the last screen left there. Video playback uses a
 * separate map inside mCoolaDataVideoObject, built by sendVideoPlayerScriptInit, and the other
 * player methods need that map. Every send goes through sendEvent, which adds a client timestamp
 * and gives the tracker a copy, or only logs when tracking is switched off.
 */
package com.lorlemex.api.cooladata;

import android.util.Log;

import com.cooladata.android.CoolaDataTracker;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.video.VideoItemInitData;

import java.util.HashMap;

public class CoolaDataManagerApi {

	/**
	 * Log tag; getName gives the fully qualified class name.
	 */
	private final String TAG = CoolaDataManagerApi.class.getName();
	private final String ITEM_ERROR = "One of the items are empty";

	private static CoolaDataManagerApi INSTANCE;

	/**
	 * Values that persist across events (user id, user name, sources, utm keys, screen load id).
	 * They are copied into outgoing maps with putAll as the last step before sending, so a default
	 * overwrites any object value under the same key.
	 */
	private HashMap<String, Object> mDefaultValues;
	/**
	 * Reused working map for per-event values. It is cleared only when a screen view or swipe is
	 * built, so click, share, back and video calls add to what that screen left, and
	 * checkClickArea reads the screen name from it.
	 */
	private HashMap<String, Object> mObjectValues;
	/**
	 * Replaced by a fresh map on each load-duration event, so those events carry only the duration
	 * plus the defaults.
	 */
	private HashMap<String, Object> mDurationValues;

	/**
	 * Null until sendVideoPlayerScriptInit runs; the player, init and ads methods only log while
	 * it is null. A new script init replaces it and drops the earlier video's duration and
	 * position.
	 */
	private CoolaDataVideoObject mCoolaDataVideoObject;

	/**
	 * Checked by sendEvent; when false, events are logged instead of tracked, while callers still
	 * update the maps.
	 */
	private boolean mIsCoolaDataOn = true;

	// ====================================
	// Constants
	// ====================================
	// Screen types
	private static final int ST_HOME_PAGE = 0;
	/**
	 * Codes passed to getScreenType, which turns each into the string sent under app_screen_type.
	 */
	private static final int ST_VERTICAL = 1;
	private static final int ST_CATEGORY = 2;
	private static final int ST_SUB_CATEGORY = 3;
	private static final int ST_ITEM = 4;
	private static final int ST_OTHER = 5;

	// Click events
	public static final String CLICK_TYPE_CATEGORY = "category";
	public static final String CLICK_TYPE_SUB_CATEGORY = "sub_category";
	public static final String CLICK_TYPE_VERTICAL = "vertical";
	/**
	 * checkClickArea prefixes the clicked area with the current screen name only when the clicked
	 * object equals this value or CLICK_TYPE_HEADER.
	 */
	public static final String CLICK_TYPE_ITEM = "item";
	public static final String CLICK_TYPE_HEADER = "header";
	public static final String CLICK_TYPE_TICKER = "ticker";
	public static final String CLICK_TYPE_NEWS_FLASH_TICKER = "news_flash_ticker";
	public static final String CLICK_TYPE_NEWS_FLASH = "news_flash";
	public static final String CLICK_TYPE_MENU = "menu";
	/**
	 * Also sent as the vertical id of the mail screen view.
	 */
	public static final String CLICK_TYPE_MAIL = "mail";
	public static final String CLICK_TYPE_SETTINGS = "settings";
	public static final String CLICK_TYPE_TERMS = "terms";
	public static final String CLICK_TYPE_MAGAZINE = "magazine";
	public static final String CLICK_TYPE_FABICON = "fabicon";
	public static final String CLICK_TYPE_TV = "tv";
	public static final String CLICK_TYPE_PUSH = "push";
	public static final String CLICK_TYPE_PUSH_ON = "push_on";
	public static final String CLICK_TYPE_PUSH_OFF = "push_off";
	public static final String CLICK_TYPE_TAB_BAR = "tab_bar";
	public static final String CLICK_TYPE_THEME = "theme";
	public static final String CLICK_TYPE_THEME_BLACK = "theme_black";
	public static final String CLICK_TYPE_THEME_WHITE = "theme_white";
	public static final String CLICK_TYPE_SHARE = "share";
	public static final String CLICK_TYPE_SAVE_ARTICLE = "save_article";
	public static final String CLICK_TYPE_CONTENT = "content";
	public static final String CLICK_TYPE_EXPAND = "expand";
	public static final String CLICK_TYPE_MORE = "more";

	// ====================================
	// VIDEO
	// ====================================
	// Video Events
	public static final String CD_EVENT_VIDEO_PLAYER_SCRIPT_INIT = "vid_player_script_init";
	public static final String CD_EVENT_VIDEO_PLAYER_VIDEO_INIT = "vid_player_video_init";
	public static final String CD_EVENT_VIDEO_ACTION = "vid_action";
	public static final String CD_EVENT_VIDEO_ADS_REQUEST = "vid_ads_request";
	public static final String CD_EVENT_VIDEO_ADS_START = "vid_ads_start";
	public static final String CD_EVENT_VIDEO_ADS_END = "vid_ads_end";
	public static final String CD_EVENT_VIDEO_STATE = "vid_state";

	// Video Params
	public static final String CD_PARAM_APP_VIDEO_PROVIDER = "app_video_provider";
	/**
	 * sendVideoEvent and sendVideoPlayerScriptInit write the same yes or no value under this key
	 * and under CD_PARAM_APP_VIDEO_IND_LIVE.
	 */
	public static final String CD_PARAM_APP_IS_LIVE_VIDEO = "app_is_live_video";
	public static final String CD_PARAM_APP_VIDEO_CHANNEL_NAME = "vid_channel_name";
	public static final String CD_PARAM_APP_VIDEO_PLAYER_ID = "vid_player_id";
	/**
	 * Holds the elapsed milliseconds computed in sendVideoPlayerInit; it is removed right after
	 * that single event.
	 */
	public static final String CD_PARAM_APP_VIDEO_FLVPL_REQ_TTL = "vid_flvpl_req_rtt";
	public static final String CD_PARAM_APP_VIDEO_DURATION = "vid_video_duration";
	public static final String CD_PARAM_APP_VIDEO_IND_LIVE = "vid_ind_live";
	/**
	 * Stored in whole seconds: callers pass milliseconds and the methods divide by 1000.
	 */
	public static final String CD_PARAM_APP_VIDEO_POSITION = "vid_position";
	/**
	 * Same string as CD_EVENT_VIDEO_ACTION, so the key and that event name both read vid_action.
	 */
	public static final String CD_PARAM_APP_VIDEO_ACTION = "vid_action";
	public static final String CD_PARAM_APP_VIDEO_ROLL_TYPE = "vid_roll_type";

	// Video Values
	public static final String VIDEO_ACTION_PAUSE = "pause";
	public static final String VIDEO_ACTION_PLAY = "play";
	public static final String VIDEO_ACTION_SEEK = "seek";
	public static final String VIDEO_ACTION_COMPLETE = "complete";

	// ===================================
	// KEYS
	// ===================================
	// Events
	public static final String CD_EVENT_APP_LAUNCH = "app_launch";
	public static final String CD_EVENT_APP_ACTIVE = "app_active";
	public static final String CD_EVENT_APP_INACTIVE = "app_inactive";
	public static final String CD_EVENT_APP_CLOSE = "app_close";
	public static final String CD_EVENT_APP_PULL_TO_REFRESH = "app_pull_to_refresh";
	public static final String CD_EVENT_APP_SCREEN_VIEW = "app_screen_view";
	public static final String CD_EVENT_APP_LOADING_DURATION = "app_item_loading_time";
	public static final String CD_EVENT_APP_CLICK = "app_click";
	public static final String CD_EVENT_APP_SWIPE = "app_swipe";
	public static final String CD_EVENT_APP_VIDEO_VIEW = "app_video_view";
	public static final String CD_EVENT_APP_VIDEO_REQUEST = "app_video_request";
	public static final String CD_EVENT_APP_INSTALL = "app_install";
	public static final String CD_EVENT_APP_UPDATE = "app_update";
	public static final String CD_EVENT_APP_REMOVE = "app_remove";
	public static final String CD_EVENT_APP_BACK = "app_back";

	// Values
	public static final String CD_PARAM_APP_USER_ID = "user_id";
	public static final String CD_PARAM_APP_USER_NAME = "app_user_name";
	public static final String CD_PARAM_APP_MEDIA_SOURCE = "app_media_source";
	public static final String CD_PARAM_APP_CAMPAIGN_SOURCE = "app_campaign_name";
	public static final String CD_PARAM_APP_SCREEN_TYPE = "app_screen_type";
	public static final String CD_PARAM_APP_SCREEN_NAME = "app_screen_name";
	/**
	 * Set from CoolaDataObject.getScreenId by the screen, swipe, back and pull-to-refresh events,
	 * and removed by sendEventWithNoExtraValues. Click, share and video events carry whatever
	 * value is current.
	 */
	public static final String CD_PARAM_APP_SCREEN_LOAD_ID = "app_screen_load_id";
	public static final String CD_PARAM_APP_LOAD_DURATION = "app_load_duration";
	public static final String CD_PARAM_APP_CATEGORY_ID = "app_category_id";
	public static final String CD_PARAM_APP_SUB_CATEGORY_ID = "app_sub_category_id";
	public static final String CD_PARAM_APP_CLICKED_AREA = "app_clicked_area";
	public static final String CD_PARAM_APP_CLICKED_OBJECT = "app_clicked_object";
	public static final String CD_PARAM_APP_CLICKED_OBJECT_ID = "app_clicked_object_id";
	public static final String CD_PARAM_APP_CLICKED_OBJECT_TYPE = "app_clicked_object_type";
	public static final String CD_PARAM_APP_SWIPE_TARGET = "app_swipe_object_id";
	public static final String CD_PARAM_APP_SWIPE_TYPE = "app_swipe_object_type";
	public static final String CD_PARAM_APP_ITEM_ID = "app_item_id";
	public static final String CD_PARAM_APP_VERTICAL_ID = "app_vertical_id";
	public static final String CD_PARAM_APP_FROM_NOTIFICATION = "app_from_notification";
	public static final String CD_PARAM_APP_SECTION_ID = "app_section_id";
	/**
	 * Written by sendEvent just before tracking, replacing any timestamp a shared map kept from an
	 * earlier send.
	 */
	public static final String CD_PARAM_APP_CLIENT_TIMESTAMP = "client_timestamp";
	public static final String CD_PARAM_APP_VIDEO_EXISTS = "app_video_exists";

	/**
	 * The app init method responsible for setting the user id
	 */
	private CoolaDataManagerApi() {
		initDefaultValues();
	}

	/**
	 * Synchronized so that two first callers cannot each build their own instance.
	 */
	public synchronized static CoolaDataManagerApi getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new CoolaDataManagerApi();
		}
		return INSTANCE;
	}

	private void initDefaultValues() {
		// All three maps start empty; only the user id is filled here, and the other defaults
		// arrive later through the setters.
		mDefaultValues = new HashMap<>();
		mObjectValues = new HashMap<>();
		mDurationValues = new HashMap<>();
		setAppUserId();
	}

	private void setAppUserId() {
		// The device id is read once, when the instance is built, and reused for every event.
		mDefaultValues.put(CD_PARAM_APP_USER_ID, GeneralUtils.getUniqueDeviceID(BaseMintApplication.getInstance()));
	}

	public void setAppUserName(String userName) {
		// The first non-empty name wins: once one is stored, later calls are ignored even with a
		// different name. Null or empty names store nothing.
		if (!mDefaultValues.containsKey(CD_PARAM_APP_USER_NAME)) {
			if ((userName != null) && !userName.isEmpty()) {
				mDefaultValues.put(CD_PARAM_APP_USER_NAME, userName);
			}
		}
	}

	public void setAppMediaSource(String appOpenBy) {
		// Null is ignored but an empty string is stored, and each call overwrites the previous
		// source.
		if (appOpenBy != null) {
			mDefaultValues.put(CD_PARAM_APP_MEDIA_SOURCE, appOpenBy);
		}
	}

	public void setAppCampaignSource(String appCampaignSource) {
		// Same rule as the media source: null is skipped and later values overwrite earlier ones.
		if (appCampaignSource != null) {
			mDefaultValues.put(CD_PARAM_APP_CAMPAIGN_SOURCE, appCampaignSource);
		}
	}

	/**
	 * Adds every "utm_" param to the default values sent with each event.
	 *
	 * @param uTMParamsMap the UTM params
	 */
	public void addUtmParams(HashMap<String, String> uTMParamsMap) {
		if (uTMParamsMap != null) {
			for (String utmKey : uTMParamsMap.keySet()) {
				// Only keys with the utm_ prefix pass; for example, utm_source is kept and source
				// is dropped. Values are stored as given.
				if (utmKey.startsWith("utm_")) {
					mDefaultValues.put(utmKey, uTMParamsMap.get(utmKey));
				}
			}
		}
	}

	/**
	 * The method will be trigger every time the user swipe between two articles
	 *
	 * @param swipeType      - the TAG of the Fragment or the getItemViewType from the Adapter
	 * @param swipeTarget    - the id of the Fragment or the absolute position in the Adapter
	 * @param coolaDataObject
	 * @param screenType
	 */
	public synchronized void sendAppSwipeEvent(CoolaDataObject coolaDataObject, String swipeTarget,
			String swipeType, String screenType) {
		try {
			// A null swipeTarget or swipeType throws on isEmpty and ends in the catch below, so
			// both null and empty only log.
			if ((coolaDataObject == null) || swipeTarget.isEmpty() || swipeType.isEmpty()) {
				writeToLog("sendAppSwipeEvent", CD_EVENT_APP_SWIPE,
						ITEM_ERROR);
				return;
			}
			mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
			// Clearing drops the previous screen's values, so the swipe event holds only these
			// keys plus the defaults.
			mObjectValues.clear();
			// A target of main is sent as 0 by checkVerticalId.
			mObjectValues.put(CD_PARAM_APP_SWIPE_TARGET, checkVerticalId(swipeTarget));
			mObjectValues.put(CD_PARAM_APP_SWIPE_TYPE, swipeType);
			// The swipe type is also sent as the screen type, and the screenType argument goes
			// into the screen name key.
			mObjectValues.put(CD_PARAM_APP_SCREEN_TYPE, swipeType);
			mObjectValues.put(CD_PARAM_APP_SCREEN_NAME, screenType);
			mObjectValues.putAll(mDefaultValues);
			sendEvent(CD_EVENT_APP_SWIPE, mObjectValues);
		} catch (NullPointerException ex) {
			writeToLog("sendAppSwipeEvent", CD_EVENT_APP_SWIPE, ex.getMessage());
		}
	}

	/**
	 * The method called when the user press back key
	 *
	 * @param coolaDataObject
	 */
	public void sendAppBackEvent(CoolaDataObject coolaDataObject) {
		try {
			if (null != coolaDataObject) {

				// Removing values
				mObjectValues.remove(CD_PARAM_APP_IS_LIVE_VIDEO);
				mObjectValues.remove(CD_PARAM_APP_VIDEO_PROVIDER);
				mObjectValues.remove(CD_PARAM_APP_FROM_NOTIFICATION);
				mObjectValues.remove(CD_PARAM_APP_CLICKED_AREA);
				mObjectValues.remove(CD_PARAM_APP_CLICKED_OBJECT);
				mObjectValues.remove(CD_PARAM_APP_CLICKED_OBJECT_TYPE);

				mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_BACK, mObjectValues);
			} else {
				writeToLog("sendAppBackEvent:", CD_EVENT_APP_BACK,
						ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendAppBackEvent:", CD_EVENT_APP_BACK, ex.getMessage());
		}
	}

	/**
	 * The event must be trigger every time the user pull down the screen and ask to refresh the world. You
	 * should call this event before any Api call.
	 *
	 * @param coolaDataObject
	 */
	public void sendPullToRefreshEvent(CoolaDataObject coolaDataObject) {
		try {
			if (null != coolaDataObject) {
				mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
				// Sends the defaults map itself, so sendEvent writes its timestamp into
				// mDefaultValues.
				sendEvent(CD_EVENT_APP_PULL_TO_REFRESH, mDefaultValues);
			} else {
				writeToLog("sendEventWithNoExtraValues:", CD_EVENT_APP_PULL_TO_REFRESH,
						ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendEventWithNoExtraValues:", CD_EVENT_APP_PULL_TO_REFRESH, ex.getMessage());
		}
	}

	/**
	 * Send and event without any extra values
	 *
	 * @param eventName
	 */
	public void sendEventWithNoExtraValues(String eventName) {
		try {
			if (!eventName.isEmpty()) {
				// Removed first so that this event carries no screen load id. The key stays absent
				// from later events until a screen, swipe, back or pull-to-refresh call sets it
				// again.
				mDefaultValues.remove(CD_PARAM_APP_SCREEN_LOAD_ID);
				sendEvent(eventName, mDefaultValues);
			} else {
				writeToLog("sendEventWithNoExtraValues:", eventName,
						ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendEventWithNoExtraValues:", eventName, ex.getMessage());
		}
	}

	/**
	 * App video event
	 *
	 * @param eventType
	 * @param isLiveVideo
	 * @param videoProvider
	 * @param itemId
	 */
	public void sendVideoEvent(String eventType, boolean isLiveVideo, String videoProvider, String itemId) {
		try {
			// A null argument throws here and is logged by the catch; an empty one logs all three
			// values instead.
			if (!eventType.isEmpty() && !videoProvider.isEmpty() && !itemId.isEmpty()) {
				mObjectValues.put(CD_PARAM_APP_IS_LIVE_VIDEO, convertBool(isLiveVideo));
				// The live flag is copied into a second key, so both keys carry the same yes or
				// no.
				mObjectValues.put(CD_PARAM_APP_VIDEO_IND_LIVE, mObjectValues.get(CD_PARAM_APP_IS_LIVE_VIDEO));
				mObjectValues.put(CD_PARAM_APP_VIDEO_PROVIDER, videoProvider);
				// The item id and live flag stay in mObjectValues, where sendVideoPlayerScriptInit
				// reads them for the video map.
				mObjectValues.put(CD_PARAM_APP_ITEM_ID, itemId);
				mObjectValues.putAll(mDefaultValues);
				sendEvent(eventType, mObjectValues);
			} else {
				writeToLog("sendVideoEvent:", eventType,
						"One of the items are empty ," + "type: " + eventType + " ,videoProvider: " + videoProvider + " ,item"
								+
						" id: " +
								itemId);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendVideoEvent:", eventType, ex.getMessage());
		}
	}

	/**
	 * Send the first event of the video when all parameter are arrived and DE is ready to play the video
	 *
	 * @param videoItemInitData
	 */
	public void sendVideoPlayerScriptInit(VideoItemInitData videoItemInitData) {
		String eventName = CD_EVENT_VIDEO_PLAYER_SCRIPT_INIT;
		try {
			if (null != videoItemInitData) {
				// Each script init starts a fresh video map seeded with a snapshot of the
				// defaults; later changes to mDefaultValues do not reach video events.
				mCoolaDataVideoObject = new CoolaDataVideoObject();
				mCoolaDataVideoObject.mVideoValues.putAll(mDefaultValues);
				// The item id and live flag come from mObjectValues as left by the last
				// sendVideoEvent or item screen view. If they are unset there, null values are
				// stored.
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_ITEM_ID, mObjectValues.get(CD_PARAM_APP_ITEM_ID));
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_IS_LIVE_VIDEO,
						mObjectValues.get(CD_PARAM_APP_IS_LIVE_VIDEO));
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_IND_LIVE,
						mObjectValues.get(CD_PARAM_APP_IS_LIVE_VIDEO));
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_CHANNEL_NAME, videoItemInitData.LiveChannelName);
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_PLAYER_ID, mCoolaDataVideoObject.mVideoPlayerId);
				sendEvent(eventName, mCoolaDataVideoObject.mVideoValues);
			} else {
				writeToLog("sendVideoEvent:", eventName, ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendVideoEvent:", eventName, ex.getMessage());
		}
	}

	/**
	 * Send the second script of the event when DE retrieve the FVLPL live link from the server and the DE get ready
	 * to
	 * play
	 *
	 * @param videoDuration
	 */
	public void sendVideoPlayerInit(String videoDuration) {
		String eventName = CD_EVENT_VIDEO_PLAYER_VIDEO_INIT;
		try {
			// Requires a prior script init. A null duration throws and is logged; an empty one
			// only logs.
			if (null != mCoolaDataVideoObject && !videoDuration.isEmpty()) {
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_DURATION, videoDuration);
				// The round-trip value is the current time minus the video object's
				// mCurrentRttRequestStartTime, in milliseconds; for example, a start of 1000 and a
				// current time of 1350 gives 350.
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_FLVPL_REQ_TTL,
						System.currentTimeMillis() - mCoolaDataVideoObject.mCurrentRttRequestStartTime);
				sendEvent(eventName, mCoolaDataVideoObject.mVideoValues);
				// Removed after sending so that later player and ads events do not repeat it,
				// while the duration stays in the map.
				mCoolaDataVideoObject.mVideoValues.remove(CD_PARAM_APP_VIDEO_FLVPL_REQ_TTL);
			} else {
				writeToLog("sendVideoEvent:", eventName, ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendVideoEvent:", eventName, ex.getMessage());
		}
	}

	/**
	 * Called for each action the user do while watching the video(play , pause , seek.complete)
	 *
	 * @param eventName - The event name
	 * @param position  - The current position of the video
	 * @param action    - the action user perform (see VideoObject see Constants)
	 */
	public void sendVideoPlayerEvent(String eventName, int position, String action) {
		try {
			if (null != mCoolaDataVideoObject && !action.isEmpty()) {
				// Integer division gives whole seconds; for example, 12345 becomes 12. The
				// position stays in the map for later events.
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_POSITION, position / 1000);
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_ACTION, action);
				sendEvent(eventName, mCoolaDataVideoObject.mVideoValues);
				// The action is removed after the send, so a following ads event does not carry
				// it.
				mCoolaDataVideoObject.mVideoValues.remove(CD_PARAM_APP_VIDEO_ACTION);
			} else {
				writeToLog("sendVideoEvent:", eventName, ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendVideoEvent:", eventName, ex.getMessage());
		}
	}

	/**
	 * @param eventName
	 * @param position
	 * @param rollType
	 */
	public void sendVideoAdsEvent(String eventName, int position, String rollType) {
		try {
			if (null != mCoolaDataVideoObject && !rollType.isEmpty()) {
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_POSITION, position / 1000);
				mCoolaDataVideoObject.mVideoValues.put(CD_PARAM_APP_VIDEO_ROLL_TYPE, rollType);
				sendEvent(eventName, mCoolaDataVideoObject.mVideoValues);
				// The roll type is removed after sending, so the next player action event does not
				// carry it.
				mCoolaDataVideoObject.mVideoValues.remove(CD_PARAM_APP_VIDEO_ROLL_TYPE);
			} else {
				writeToLog("sendVideoEvent:", eventName, ITEM_ERROR);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendVideoEvent:", eventName, ex.getMessage());
		}
	}

	// ==============================
	// Screen view events
	// ==============================
	/**
	 * Send event screen view for Vertical types
	 *
	 * @param coolaDataObject
	 * @param isOpenFromNoti
	 * @param verticalName
	 * @param verticalId
	 * @param isHomePage
	 */
	public void sendVerticalScreenViewEvent(CoolaDataObject coolaDataObject, boolean isOpenFromNoti, String
			verticalName, String verticalId, boolean isHomePage) {
		// A home page is reported with the homepage screen type instead of vertical, and
		// verticalName is passed on as the screen name.
		String stVertical = getScreenType(ST_VERTICAL);
		if (isHomePage) {
			stVertical = getScreenType(ST_HOME_PAGE);
		}
		sendVerticalEvent(coolaDataObject, stVertical, CD_EVENT_APP_SCREEN_VIEW, isOpenFromNoti, verticalName,
				verticalId,
				true);
	}

	/**
	 * Has no argument checks of its own: if setVerticalValues skips on an empty name or id, the
	 * event is still sent with the previous mObjectValues plus the defaults.
	 */
	private void sendVerticalEvent(CoolaDataObject coolaDataObject, String screenType, String eventName, boolean
			isOpenFromNoti, String verticalName,
			String verticalId, boolean isVertical) {
		try {
			setVerticalValues(coolaDataObject, isOpenFromNoti, screenType, verticalName, verticalId, isVertical);
			mObjectValues.putAll(mDefaultValues);
			sendEvent(eventName, mObjectValues);
		} catch (NullPointerException ex) {
			writeToLog("sendVerticalEvent:", eventName, ex.getMessage());
		}
	}

	/**
	 * Send event screen view for Category types
	 *
	 * @param coolaDataObject - The readDataProviderObject Object, must be created by each screen
	 * @param isOpenFromNoti  - True if this event open from notification
	 * @param screenName - The name of the screen
	 * @param verticalId - The vertical ID (Main , others etc..)
	 * @param categoryId - The current category id
	 */
	public void sendCategoryScreenViewEvent(CoolaDataObject coolaDataObject, boolean isOpenFromNoti, String
			screenName, String verticalId, String categoryId) {
		try {
			// An empty category id sends and logs nothing; a null one throws and is logged.
			if (!categoryId.isEmpty()) {
				setVerticalValues(coolaDataObject, isOpenFromNoti, getScreenType(ST_CATEGORY), screenName, verticalId,
						true);
				// Added after setVerticalValues so that the clear inside it does not remove this
				// key.
				mObjectValues.put(CD_PARAM_APP_CATEGORY_ID, categoryId);
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_SCREEN_VIEW, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendCategoryScreenViewEvent:", CD_EVENT_APP_SCREEN_VIEW, ex.getMessage());
		}
	}

	/**
	 * Send event screen view for Sub-Category types
	 *
	 * @param coolaDataObject - The readDataProviderObject Object, must be created by each screen
	 * @param isOpenFromNoti  - True if this event open from notification
	 * @param verticalId      - The vertical ID (Main , others etc..)
	 * @param categoryId      - The current category id
	 * @param subCategoryId   - The current sub category id
	 */
	public void sendSubCategoryScreenViewEvent(CoolaDataObject coolaDataObject, boolean isOpenFromNoti, String
			screenName,
			String verticalId, String categoryId, String subCategoryId) {
		try {
			// Both ids must be non-empty or nothing is sent, with no log; null ids throw and are
			// logged by the catch.
			if (!categoryId.isEmpty() && !subCategoryId.isEmpty()) {
				setVerticalValues(coolaDataObject, isOpenFromNoti, getScreenType(ST_SUB_CATEGORY), screenName,
						verticalId, true);
				mObjectValues.put(CD_PARAM_APP_CATEGORY_ID, categoryId);
				mObjectValues.put(CD_PARAM_APP_SUB_CATEGORY_ID, subCategoryId);
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_SCREEN_VIEW, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendSubCategoryScreenViewEvent:", CD_EVENT_APP_SCREEN_VIEW, ex.getMessage());
		}
	}

	/**
	 * Send event screen view for item types
	 *
	 * @param coolaDataObject - The readDataProviderObject Object, must be created by each screen
	 * @param isOpenFromNoti  - True if this event open from notification
	 * @param verticalId      - The vertical ID (Main , others etc..)
	 * @param categoryId      - The current category id
	 * @param itemId          - The current item id
	 */
	public void sendItemScreenViewEvent(CoolaDataObject coolaDataObject, boolean isOpenFromNoti, String screenName,
			String verticalId, String categoryId, String itemId,
			String videoProvider, boolean videoExists,
			boolean isLiveVideo) {
		try {
			// Only the item id is checked; the category id and video provider are sent as given,
			// even when empty or null.
			if (!itemId.isEmpty()) {
				setVerticalValues(coolaDataObject, isOpenFromNoti, getScreenType(ST_ITEM), screenName, verticalId,
						true);
				mObjectValues.put(CD_PARAM_APP_CATEGORY_ID, categoryId);
				mObjectValues.put(CD_PARAM_APP_ITEM_ID, itemId);
				mObjectValues.put(CD_PARAM_APP_VIDEO_PROVIDER, videoProvider);
				// The item id and live flag stored here are what a later sendVideoPlayerScriptInit
				// copies into the video map.
				mObjectValues.put(CD_PARAM_APP_IS_LIVE_VIDEO, convertBool(isLiveVideo));
				mObjectValues.put(CD_PARAM_APP_VIDEO_EXISTS, convertBool(videoExists));
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_SCREEN_VIEW, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendItemScreenViewEvent:", CD_EVENT_APP_SCREEN_VIEW, String.format
							("MSG:%s, CategoryId = %s, " +
											"ItemId = %s, videoProvider = %s", ex.getMessage(), categoryId, itemId,
									videoProvider
							)
			);
		}
	}

	/**
	 * Send event screen that occur when the user is loading new article. This event will record the loading time to
	 * open a new article.
	 *
	 * @param coolaDataObject
	 * @param loadDuration
	 */
	public void sendItemLoadDurationEvent(CoolaDataObject coolaDataObject, long loadDuration) {
		// The CoolaDataObject is only null-checked, never read, so no screen id is taken from it.
		// There is no try block, and a null object sends and logs nothing.
		if (null != coolaDataObject) {
			// A fresh map on each call, so apart from the defaults no keys from earlier events
			// reach the duration event.
			mDurationValues = new HashMap<>();
			mDurationValues.put(CD_PARAM_APP_LOAD_DURATION, loadDuration);
			mDurationValues.putAll(mDefaultValues);
			sendEvent(CD_EVENT_APP_LOADING_DURATION, mDurationValues);
		}
	}

	/**
	 * Send event screen view for other types. If you want to record specific screen that does not link to
	 * vertical or any other categories
	 *
	 * @param screenName      - The name of the screen
	 * @param coolaDataObject - The readDataProviderObject Object, must be created by each screen
	 */
	public void sendOtherScreenViewEvent(CoolaDataObject coolaDataObject, String screenName) {
		try {
			// Clearing mObjectValues means this event carries only the screen name, the other
			// screen type and the defaults.
			if ((coolaDataObject != null) && !screenName.isEmpty()) {
				mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
				mObjectValues.clear();
				mObjectValues.put(CD_PARAM_APP_SCREEN_NAME, screenName);
				mObjectValues.put(CD_PARAM_APP_SCREEN_TYPE, getScreenType(ST_OTHER));
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_SCREEN_VIEW, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendOtherScreenViewEvent:", CD_EVENT_APP_SCREEN_VIEW,
					String.format("MSG:%s, ScreenName = %s", ex.getMessage(),
							screenName));
		}
	}

	/**
	 * For mail screen view
	 * @param coolaDataObject
	 * @param screenName
	 */
	public void sendMailScreenViewEvent(CoolaDataObject coolaDataObject, String screenName) {
		try {
			if ((coolaDataObject != null) && !screenName.isEmpty()) {
				mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
				mObjectValues.clear();
				mObjectValues.put(CD_PARAM_APP_SCREEN_NAME, screenName);
				// Unlike sendOtherScreenViewEvent, a vertical id is set here, to the mail click
				// constant.
				mObjectValues.put(CD_PARAM_APP_VERTICAL_ID, CLICK_TYPE_MAIL);
				mObjectValues.put(CD_PARAM_APP_SCREEN_TYPE, getScreenType(ST_OTHER));
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_SCREEN_VIEW, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("sendOtherScreenViewEvent:", CD_EVENT_APP_SCREEN_VIEW,
					String.format("MSG:%s, ScreenName = %s", ex.getMessage(),
							screenName));
		}
	}

	/**
	 * All five strings must be non-empty or nothing is sent; a null one is caught and logged. The
	 * click keys are added on top of whatever the last screen view left in mObjectValues.
	 */
	public void sendClickEvent(
			String sectionId, String clickedArea, String clickedObject, String clickedObjectId,
			String
					objectType) {
		try {
			if (!sectionId.isEmpty() && !clickedArea.isEmpty() && !clickedObject.isEmpty() && !clickedObjectId.isEmpty
					() && !objectType.isEmpty()) {
				// Item and header clicks get the screen name as a prefix; other clicks keep the
				// area as given.
				String tempClickedArea = checkClickArea(clickedObject, clickedArea);

				mObjectValues.put(CD_PARAM_APP_SECTION_ID, sectionId);
				mObjectValues.put(CD_PARAM_APP_CLICKED_AREA, tempClickedArea);
				mObjectValues.put(CD_PARAM_APP_CLICKED_OBJECT, clickedObject);
				mObjectValues.put(CD_PARAM_APP_CLICKED_OBJECT_ID, clickedObjectId);
				mObjectValues.put(CD_PARAM_APP_CLICKED_OBJECT_TYPE, objectType);
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_CLICK, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("setClickEvents:", CD_EVENT_APP_CLICK, ex.getMessage());
		}
	}

	/**
	 * Join the Clicked object to the clicked area in order to make this value granular
	 * @param clickedObject
	 * @param clickedArea
	 * @return
	 */
	private String checkClickArea(String clickedObject, String clickedArea) {

		String tempClickedArea = clickedArea;
		// Reads the screen name that the last screen view or swipe stored in mObjectValues. For
		// example, screen sports, object item and area list give sports_list; a missing name
		// formats as null_list.
		if (clickedObject.equals(CLICK_TYPE_ITEM) || clickedObject.equals(CLICK_TYPE_HEADER)) {
			tempClickedArea = String.format("%s_%s",
					mObjectValues.get(CD_PARAM_APP_SCREEN_NAME), clickedArea);
		}
		return tempClickedArea;
	}

	/**
	 * Send event click of the share button
	 *
	 * @param sectionId
	 * @param clickedArea
	 * @param clickedObject
	 * @param objectType
	 */
	public void sendShareEvent(
			String sectionId, String clickedArea, String clickedObject,
			String
					objectType) {
		try {
			// Unlike sendClickEvent, no object id is set and the area gets no prefix. An object id
			// from an earlier click stays in mObjectValues and is sent too.
			if (!sectionId.isEmpty() && !clickedArea.isEmpty() && !clickedObject.isEmpty() && !objectType.isEmpty()) {
				mObjectValues.put(CD_PARAM_APP_SECTION_ID, sectionId);
				mObjectValues.put(CD_PARAM_APP_CLICKED_AREA, clickedArea);
				mObjectValues.put(CD_PARAM_APP_CLICKED_OBJECT, clickedObject);
				mObjectValues.put(CD_PARAM_APP_CLICKED_OBJECT_TYPE, objectType);
				mObjectValues.putAll(mDefaultValues);
				sendEvent(CD_EVENT_APP_CLICK, mObjectValues);
			}
		} catch (NullPointerException ex) {
			writeToLog("setClickEvents:", CD_EVENT_APP_CLICK, ex.getMessage());
		}
	}

	private void setVerticalValues(CoolaDataObject coolaDataObject, boolean isOpenFromNoti, String screenType,
			String screenName, String
					verticalId, boolean sendOpenFromNoti) throws NullPointerException {
		// When any check fails, nothing is written and callers go on to send the previous
		// mObjectValues. Null strings throw to the caller's catch.
		if ((coolaDataObject != null) && !screenName.isEmpty() && !verticalId.isEmpty() && !screenType.isEmpty()) {
			mDefaultValues.put(CD_PARAM_APP_SCREEN_LOAD_ID, coolaDataObject.getScreenId());
			mObjectValues.clear();
			mObjectValues.put(CD_PARAM_APP_SCREEN_TYPE, screenType);
			mObjectValues.put(CD_PARAM_APP_SCREEN_NAME, screenName);
			// A vertical id of main is sent as 0.
			mObjectValues.put(CD_PARAM_APP_VERTICAL_ID, checkVerticalId(verticalId));
			// Every caller in this class passes true, so the yes or no notification flag is always
			// set.
			if (sendOpenFromNoti) {
				mObjectValues.put(CD_PARAM_APP_FROM_NOTIFICATION, convertBool(isOpenFromNoti));
			}
		}
	}

	private String getScreenType(int screenId) {
		// Returns null for any id other than the six screen-type constants.
		String stType = null;
		switch (screenId) {
		case ST_HOME_PAGE:
			stType = "homepage";
			break;
		case ST_VERTICAL:
			stType = "vertical";
			break;
		case ST_CATEGORY:
			stType = "category";
			break;
		case ST_SUB_CATEGORY:
			stType = "sub-category";
			break;
		case ST_ITEM:
			stType = "item";
			break;
		case ST_OTHER:
			stType = "other";
			break;
		}
		return stType;
	}

	/**
	 * Only toggles sending; callers keep filling the maps while tracking is off.
	 */
	public void setIsSDKActive(boolean isCoolaDataOn) {
		mIsCoolaDataOn = isCoolaDataOn;
	}

	private void sendEvent(String eventName, HashMap<String, Object> param) {
		if (mIsCoolaDataOn) {
			// The timestamp is written into the caller's map itself, which may be a shared map
			// such as mDefaultValues or the video map.
			param.put(CD_PARAM_APP_CLIENT_TIMESTAMP, System.currentTimeMillis());
			// The tracker receives a shallow copy, so clearing or changing the shared maps after
			// this call does not alter the map it was given.
			CoolaDataTracker.trackEvent(eventName, (HashMap<String, Object>) param.clone());
		} else {
			Log.e(TAG, "CoolaData is off!! Check App Settings");
		}
	}

	private String checkVerticalId(String verticalId) {
		// Only the exact lowercase main maps to 0; any other value, including null, passes through
		// unchanged.
		if ((verticalId != null) && verticalId.equals("main")) {
			return "0";
		} else {
			return verticalId;
		}
	}

	private String convertBool(boolean bool) {
		// Flags are sent as the strings yes and no rather than as booleans.
		String val = "yes";
		if (!bool) {
			val = "no";
		}
		return val;
	}

	private void writeToLog(String method, String eventName, String message) {
		// Every failure path ends here, writing the method, event and message as one error log
		// line.
		Log.e(TAG, String.format("%s: %s, %s ", method, eventName, message));
	}

}
