/*
 * Plays a list of video items in one activity, each first resolved by fetching a JSON descriptor
 * whose URL is built from the application's settings, then streamed in a MintVideoView with
 * optional pre-, mid- and post-roll ads. Control runs init, initItem, loadVideoDate (asynchronous
 * fetch), onItemLoaded, one of the loadVideoWith* methods and then playVideo. Completion and error
 * callbacks feed videoPlayBackDidFinish, a state machine on mPlayerState that steps Preroll, Video
 * and Postroll and then moves to the next item. Ads come either from LoadVideoAd tasks, found by a
 * one-second timer, or from the AMSDK API, whose pause and resume events swap the content out. A
 * scheduled poller reports the position to that SDK and drives the overlay's next-chapter prompt;
 * it and the ad timer read the shared fields off the main thread.
 */
package com.lorlemex.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.lorlemex.fusionads.FusionAdListener;
import com.lorlemex.fusionads.FusionAdsManager;
import com.lorlemex.fusionads.VideoFusionAd;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.helpers.retrofit_services.ServiceManager;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.BaseMintApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mint.lib.R;

import net.ixvino.artisdk.api.AMContentState;
import net.ixvino.artisdk.api.AMEventListener;
import net.ixvino.artisdk.api.AMEventType;
import net.ixvino.artisdk.api.AMInitParams;
import net.ixvino.artisdk.api.AMSDK;
import net.ixvino.artisdk.api.AMSDKAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own buffering listener, as the IVideoSubtitle host that the subtitles controller
 * queries for position, view and state, and as the AMSDK event listener.
 */
@SuppressWarnings("deprecation")
public class WallaPlayerViewController extends Activity implements MediaPlayer.OnBufferingUpdateListener, IVideoSubtitle,AMEventListener
{
	/**
	 * Keys and site value for the JSON object built by getInitParamsJSON and handed to the ad
	 * SDK's initialize call.
	 */
	private static final String SITE_KEY = "walla";
	private static final String KEY_SITE_KEY = "siteKey";
	private static final String KEY_VIDEO_ID = "videoID";
	private static final String KEY_VIDEO_URL = "videoURL";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_AGE = "age";
	private static final String KEY_ENABLE_PREROLL = "enablePreRoll";
	private static final String KEY_IS_LIVE = "isLive";
	
	/**
	 * Sent as the pre-roll flag in the SDK init parameters; being a constant, it is always true.
	 */
	private static final boolean ENABLE_PREROLL = true;
	
    /**
     * Intent extra names used by callers; init reads the item list, index, failover code, loop
     * flag, both feature flags and the two next-chapter timings.
     */
    public static final String EXTRA__ITEM_LIST = "item_list";
    public static final String EXTRA__ITEM_INDEX = "item_index";
	public static final String EXTRA__FAILOVER_MODE = "failover";
	public static final String EXTRA__IS_LOOP = "isloop";
	public static final String EXTRA__FEATURE_FALG_FUSION = "fusion";
	public static final String EXTRA__FEATURE_FALG_IXVINO = "ixvino";
	public static final String EXTRA__ITEM_IDS = "item_ids";
	public static final String EXTRA__TIME_TO_SHOW_NEXT_CHAPTER = "time_to_show_next_chapter";
	public static final String EXTRA__TIME_TO_PLAY_NEXT_CHAPTER = "time_to_play_next_chapter";
	public static final String EXTRA__GOOGLE_DFP_VAST_LINK = "google_dfp_vast_link";
	
	private BaseMintApplication mApp;
	private Handler mHandler;
	private MediaController mMediaController;
	/**
	 * Set by initItem and cleared in the prepared callback, so the resume prompt is offered at
	 * most once per loaded item.
	 */
	private boolean mIsCheckForItemInHistory = false;
	private ArrayList<VideoItemInitData> mItemDataList;
	private int mCurrentItemIndex;
	private WallaPlayerItem mCurrentItem;
	private FailoverMode mFailoverMode;
	private boolean mIsLoopPlaylist;
	/**
	 * Playback position in milliseconds, 0 for a new item; playVideo seeks here, so ads, SDK
	 * breaks and the resume prompt all return content to this point.
	 */
	private int mLastPosition;
	private VideoFusionAd mVideoFusionAd;
	private boolean mAdClicked;
	private Timer mAdsTimer;
	/**
	 * Single-thread executor that polls the position once a second; shut down and nulled in
	 * onDestroy and onNewIntent.
	 */
	ScheduledExecutorService mScheduledExecutorService ;
	private WallaPlayerState mPlayerState;
	/**
	 * Ad currently being loaded or played; marked IsAlreadyPlayed when its clip finishes, before
	 * the next lookup.
	 */
	private VideoAdItem mVideoAdItem;
	private boolean mFusionOn;
	private View mSubtitlesView;
	private SubtitlesController mSubtitlesController;
	private MintVideoView mVideoView;
	private Dialog mProgressDialog;

    private IVideoOverlayActivity mOverlay = null;
    private VideoEnums.OverlayDirection mOverlayDirection = null;
	private boolean mIxvinoOn;
	/**
	 * Counts ad-timer ticks and wraps back to 0 at 60.
	 */
	private int mCounterTimerTicks = 0;
	private boolean mErrorDialogShowing = false;
	/**
	 * Stays null unless initIxvinoSdk obtained the API; when set, onResume resumes the SDK ad
	 * instead of replaying local ad states.
	 */
	private AMSDKAPI amsdkapi;
	/**
	 * Clip length in whole seconds, -1 until the first prepare; it is overwritten on every
	 * prepare, ad clips included.
	 */
	private int mDuration = -1;
	/**
	 * Seconds before the end at which the overlay's next-chapter prompt appears; -1 turns the
	 * prompt off.
	 */
	private int mTimeToShowNextChapter;
	private boolean nextChapterShowed = false;
	/**
	 * Wall-clock milliseconds at which the SDK paused content, used to work out how long the ad
	 * was shown.
	 */
	private long mStartIxvinoTime = 0;
	private int mTimeToPlayNextChapter;
	
	/**
	 * All setup lives in init so onNewIntent can run the same steps again for a new intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        init();
	}

    /**
     * Attaches the overlay stored in the application's mVideoOverlays list at the current item's
     * index, and returns silently if the list, entry or view is missing. A null direction defaults
     * to Right.
     */
    private void setOverlay() {
        BaseMintApplication app = (BaseMintApplication)getApplication();

        if (app.mVideoOverlays == null)
            return;

        if (app.mVideoOverlays.size() <= mCurrentItemIndex) {
            return;
        }

        IVideoOverlay overlay = app.mVideoOverlays.get(mCurrentItemIndex);

        if (overlay == null)
            return;

        VideoEnums.OverlayDirection direction = overlay.getDirection();
        if (direction == null)
            direction = VideoEnums.OverlayDirection.Right;

        View view = overlay.getView();

        if (view == null) {
            return;
        }

        // The overlay is cast to IVideoOverlayActivity, so entries in mVideoOverlays that return a
        // view must also implement that interface.
        mOverlay = (IVideoOverlayActivity)overlay;
        mOverlayDirection = direction;

        mOverlay.setWallaVideoPlayer(this);

        LinearLayout container = null;

        switch (mOverlayDirection){
            case Top: container = (LinearLayout)findViewById(R.id.overlayTop); break;
            case Right: container = (LinearLayout)findViewById(R.id.overlayRight); break;
            case Bottom: container = (LinearLayout)findViewById(R.id.overlayBottom); break;
            case Left: container = (LinearLayout)findViewById(R.id.overlayLeft); break;
        }

        // A View can have only one parent, so it is detached from any earlier container before
        // being added, otherwise addView would throw IllegalStateException.
        container.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);

        updateOverlayVisiblity();
    }

    /**
     * Shows the overlay's container only in the Video state, so it is hidden while any ad plays.
     */
    private void updateOverlayVisiblity() {
        if (mOverlay == null || mOverlayDirection == null) return;

        LinearLayout container = null;

        switch (mOverlayDirection){
            case Top: container = (LinearLayout)findViewById(R.id.overlayTop); break;
            case Right: container = (LinearLayout)findViewById(R.id.overlayRight); break;
            case Bottom: container = (LinearLayout)findViewById(R.id.overlayBottom); break;
            case Left: container = (LinearLayout)findViewById(R.id.overlayLeft); break;
        }

        if (mPlayerState == WallaPlayerState.Video)
            container.setVisibility(View.VISIBLE);
        else
            container.setVisibility(View.GONE);
    }


    /**
     * Only acts when a view exists, nothing is playing and an item is loaded. Without the SDK, an
     * interrupted ad is passed to videoPlayBackDidFinish, which counts it as finished and moves
     * on, while content restarts through playVideo at the position saved in onPause.
     */
    @Override
	protected void onResume() {
		super.onResume();	
		if (mVideoView != null && !mVideoView.isPlaying()) {
			if(mCurrentItem != null)
			{
				if (amsdkapi != null) {
					amsdkapi.resumeAd();
				} else {
					if (mPlayerState == WallaPlayerState.Preroll
							|| mPlayerState == WallaPlayerState.Midroll
							|| mPlayerState == WallaPlayerState.Postroll) {
						setLoading(true);
						videoPlayBackDidFinish();
					} else if (mPlayerState == WallaPlayerState.Video) {
						setLoading(true);
						playVideo();
					}
				}
			}
		}
	}

    /**
     * Any event carrying the back key code, down or up, goes to onBackPressed and is consumed, so
     * the default key dispatch never sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The framework handling runs first and finishes the activity, and only then is the
        // overlay told about the back press.
        super.onBackPressed();
        if (mOverlay != null)
            mOverlay.onBackClicked();
    }

    /**
     * Hides the loading dialog, pauses playback and any SDK ad, saves the history entry, then
     * sends a view-count request.
     */
    @Override
	protected void onPause() {
		super.onPause();		
		setLoading(false);
		Logger.l("set loading false 3");
		if (mVideoView == null)
			return;
		mVideoView.pause();

		if (mOverlay != null)
		{
			mOverlay.hideNextChapter();
		}

		if (amsdkapi != null) {
			amsdkapi.pauseAd();
		}
		
		// History is saved only during content, so a pause during an ad keeps the entry from the
		// last content pause.
		if (mPlayerState == WallaPlayerState.Video) {
			mLastPosition = mVideoView.getCurrentPosition();
			mApp.mPlayerHistoryDB.addToHistory(getItemIdForDb(), mLastPosition,
					mVideoView.getDuration());
		}

		// The count request needs an item with a count URL and a recorded position above 0. The
		// ##TIME## placeholder gets -1 during a pre-roll, otherwise the position in seconds,
		// capped by the URL's movieLength parameter. Example: 95000 ms with movieLength 90 sends
		// 90; with an unparsable movieLength the value stays -1 and 95 is sent.
		if (mCurrentItem != null && mCurrentItem.mVideoCountUrl != null && mLastPosition > 0) {
			String url = mCurrentItem.mVideoCountUrl;

			if (mPlayerState == WallaPlayerState.Preroll) {
				url = url.replace("##TIME##", "-1");
			} else {
				int movieLength = -1;

				try
				{
					movieLength = Integer.parseInt(Uri.parse(url).getQueryParameter("movieLength"));
				} catch (Exception e) {

				}


				if (movieLength > 0 && (mLastPosition / 1000) > movieLength) {
					url = url.replace("##TIME##", String.valueOf(movieLength));
				} else {
					url = url.replace("##TIME##", String.valueOf(mLastPosition / 1000));
				}
			}

			// The response is ignored on both success and failure.
			new ServiceManager().fetchDataAsync(url, new ServiceManager.CallBack() {
				@Override
				public void onSuccess(String response) {
					return;
				}

				@Override
				public void onFail() {
					return;
				}
			});
		}
	}
	
	/**
	 * The timer and executor are stopped before playback is released so neither touches the view
	 * afterwards; the SDK is destroyed last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mAdsTimer != null)
		{
			mAdsTimer.cancel();
			mAdsTimer = null;
		}

		if (mScheduledExecutorService != null)
		{
			mScheduledExecutorService.shutdownNow();
			mScheduledExecutorService = null;
		}
		Logger.l("destroy player");
		if(mVideoView != null)
		{
			mVideoView.stopPlayback();
			mVideoView = null; 
		}
		if(amsdkapi != null)
		{
			amsdkapi.destroy();
		}
	}
	
	/**
	 * Reads the intent extras, wires the video view's callbacks and starts loading the current
	 * item.
	 */
	private void init() {
		Intent intent = getIntent();		
		mApp = (BaseMintApplication) getApplication();
		mHandler = new Handler();
        nextChapterShowed = false;

        // An exception here leaves the remaining fields at their previous values; with a fresh
        // activity that means a null list and the error path below.
        try
        {
            mItemDataList = intent.getParcelableArrayListExtra(EXTRA__ITEM_LIST);
            mFusionOn = intent.getBooleanExtra(EXTRA__FEATURE_FALG_FUSION, true);
			mIxvinoOn = intent.getBooleanExtra(EXTRA__FEATURE_FALG_IXVINO, false);
			mTimeToShowNextChapter = intent.getIntExtra(EXTRA__TIME_TO_SHOW_NEXT_CHAPTER, -1);
			mTimeToPlayNextChapter = intent.getIntExtra(EXTRA__TIME_TO_PLAY_NEXT_CHAPTER, 11);
        }
        catch (Exception e)
        {

        }

		// With no list the layout is never set, and Stop mode makes confirming the error alert
		// finish the activity.
		if (mItemDataList == null)
		{
			Log.e("wallavod","Item data list is null");
			mFailoverMode = FailoverMode.Stop;
			buildErrorAlert();
			return;
		}
		
		setContentView(R.layout.video_player);
		
		int failoverCode = intent.getIntExtra(EXTRA__FAILOVER_MODE,0);
		// The extra is used as an ordinal into FailoverMode, defaulting to the first constant; a
		// code outside the enum's range throws ArrayIndexOutOfBoundsException.
		mFailoverMode = FailoverMode.values()[failoverCode];		
		mIsLoopPlaylist = intent.getBooleanExtra(EXTRA__IS_LOOP, false);	
		int itemIndex = intent.getIntExtra(EXTRA__ITEM_INDEX, 0);
		// An out-of-range index falls back to the first item, for example 5 with a three-item list
		// becomes 0.
		if (itemIndex < 0 || itemIndex >= mItemDataList.size()) {
			itemIndex = 0;
		}
		mCurrentItemIndex = itemIndex;
		
		mSubtitlesView = findViewById(R.id.subtitle);		
	
		mVideoView = (MintVideoView) findViewById(R.id.video_view);
		// Completion of either an ad clip or content advances the state machine.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {			
			@Override
			public void onCompletion(MediaPlayer player) {
				videoPlayBackDidFinish();
			}
		});
		// The player is reset, then a failed ad is treated as finished so playback continues,
		// while a content failure shows the error alert. Returning true tells MediaPlayer the
		// error was handled, so the completion listener is not called as well.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				Log.e("wallavod",String.format("video player error what=%d and extra=%d", what, extra));
				player.reset();
				if(mPlayerState != WallaPlayerState.Video)
					videoPlayBackDidFinish();
				else
					buildErrorAlert();
				return true;
			}
		});
		// Shows the controller for three seconds and toggles the overlay, but only when an overlay
		// exists; returning false leaves the touch unconsumed.
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (mOverlay == null)  return false;

                if (mMediaController != null)
					mMediaController.show(3000);

                mOverlay.toggleDisplay();
				return false;
			}

		});	
				
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer player) {


				// Milliseconds are turned into whole seconds by integer division, for example
				// 125400 becomes 125.
				mDuration = player.getDuration() / 1000;
				player.setOnBufferingUpdateListener(WallaPlayerViewController.this);
				// The history lookup runs only for content and only on the first prepare of the
				// item; a stored position above 0 opens the resume prompt.
				mHandler.post(new Runnable() {				
					@Override
					public void run() {
						setLoading(false);
						if (mPlayerState == WallaPlayerState.Video && mIsCheckForItemInHistory) {
							mIsCheckForItemInHistory = false;
							try
							{
								int position = mApp.mPlayerHistoryDB.getItemPosition(getItemIdForDb());
								if (position > 0) {
									buildResumeAlert(position);
								}
							}
							catch (Exception e)
							{
								Logger.l(e);
							}
						}
					}
				});
			}
		});
		
		// The dialog must exist before initItem, because setLoading returns quietly while it is
		// null.
		initProgressDialog();		
		initItem();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes init read the new extras; the old timer and poller are
		// stopped first so init does not leave duplicates running.
		setIntent(intent);

		if (mAdsTimer != null)
		{
			mAdsTimer.cancel();
			mAdsTimer = null;
		}

        if (mScheduledExecutorService != null)
        {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
		
		init();	
	}
	
	/**
	 * Resets the per-item state so the new item starts at 0 and offers the history prompt again,
	 * then starts the asynchronous load.
	 */
	private void initItem() {
		setLoading(true);
		mCurrentItem = null;
		mIsCheckForItemInHistory = true;
		mLastPosition = 0;
		loadVideoDate(mItemDataList.get(mCurrentItemIndex));
	}
	
	/**
	 * Both URL formats must be configured. A non-empty live channel name selects the live format
	 * filled with ItemID and the channel name; otherwise the on-demand format is filled with
	 * ItemID and MediaID.
	 */
	private void loadVideoDate(final VideoItemInitData itemData) {
		if(mApp.mFusionSettings == null) {
			Logger.l("fusion settings are null.");			
			buildErrorAlert();
			return;
		}		
		
		if(mApp.mFusionSettings.mFlvplUrl == null || mApp.mFusionSettings.mFlvplLiveUrl == null) {
			Logger.l("flvplurl is null.");			
			buildErrorAlert();
			return;
		}

	    String formatedUrl = "";
	    if(itemData.LiveChannelName != null && itemData.LiveChannelName.length() > 0)
	    {
	    	formatedUrl = String.format(mApp.mFusionSettings.mFlvplLiveUrl, itemData.ItemID,itemData.LiveChannelName);
	    }
	    else
	    {
			formatedUrl = String.format(mApp.mFusionSettings.mFlvplUrl, itemData.ItemID,
					itemData.MediaID);
	    }
       
        new ServiceManager().fetchDataAsync(formatedUrl, new ServiceManager.CallBack() {
			
			@Override
			public void onSuccess(String result) {
				String mediaURL = null;
				// A null response returns without any alert, leaving the loading dialog up.
				if (result == null) return;
				try {
					JSONObject json = new JSONObject(result);				
					// One of four media keys is chosen by device class (tablet or handset) and by
					// whether the API level is Ice Cream Sandwich or newer; a missing key throws
					// JSONException and shows the error alert.
					if (GeneralUtils.isTablet(mApp
							.getApplicationContext()))
					{
						if(isICSOrHigher())
						{
							mediaURL = json
									.getString("video_src_ipad");
						}
						else {
							mediaURL = json
									.getString("video_src_android_tablet");
						}
						
					}
					else
					{
						if(isICSOrHigher())
						{
							mediaURL = json
									.getString("video_src_iphone");
						}
						else {
							mediaURL = json
									.getString("video_src_android_handset");
						}
					}
					
					VideoPromotionsManager manager = parsePromotions(json, 
							itemData.MediaZone);
					SubtitleOptions subtitleOptions = parseSubtitles(json);				
					// The videoCount field and the items.item object are required; either missing
					// ends in the error alert, while a missing duration leaves an empty string.
					String videoCountUrl = prepareVideoCountUrl(json.getString("videoCount"));					
					
					String itemDuration = "";
					JSONObject contentJson = json.getJSONObject("items")
					        .getJSONObject("item");
					if (contentJson.has("duration"))
					{
						itemDuration = contentJson.getString("duration");
					}
					
					mCurrentItem = new WallaPlayerItem(mediaURL, manager, subtitleOptions, 
							videoCountUrl, itemDuration);
					onItemLoaded();
				} catch (JSONException e) {
					buildErrorAlert();
				}
			}
			
			@Override
			public void onFail() {
				buildErrorAlert();
			}
        }); 
    }
	
	/**
	 * Appends tracking parameters with a leading ampersand, so the incoming URL is expected to
	 * already carry a query. The client id is a fresh random UUID on each call, so every loaded
	 * item gets a new one. The ##TIME## placeholder is left in for onPause to fill. A null URL is
	 * returned as is.
	 */
	private String prepareVideoCountUrl(String videoCountUrl) {
		if (videoCountUrl == null)
		{
			return videoCountUrl;
		}
		String tuid;		
		String uid = GeneralUtils.getUniqueDeviceID(mApp);
		if (uid != null) {				
			tuid = "mint_" + uid;					
		} else {
			tuid = "mint_nouid";
		}
		String clientId = UUID.randomUUID().toString();
		String location = mItemDataList.get(mCurrentItemIndex).Location;
		if (location == null) {
			location = "";
		}
		String appVersion = GeneralUtils.getAppVersion(mApp);
		if (appVersion == null) {
			appVersion = "0.0";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(videoCountUrl)
			.append("&tuid=")
			.append(tuid)
			.append("&l=")
			.append(location)
			.append("&playerVersion=")
			.append(appVersion)
			.append("&timeKey=##TIME##")
			.append("&unique_slot=0")
			.append("&client_id=")
			.append(clientId);
		return sb.toString();
	}
		
	/**
	 * Stops the previous item's subtitles before they are replaced, then picks the ad or plain
	 * path from the fusion flag.
	 */
	private void onItemLoaded() {
		if (mSubtitlesController != null) {
			mSubtitlesController.stopSubtitle();
		}
		if (mCurrentItem.mSubtitleOptions != null) {
			mSubtitlesController = new SubtitlesController(mCurrentItem.mSubtitleOptions, 
					this);
		}
		if (mFusionOn) {
			loadVideoWithAds();
		} else {
			loadVideoWithoutAds();
		}	
	}
	
	/**
	 * With the SDK, content plays at once and the SDK interrupts it through pause and resume
	 * events. Otherwise the item starts in Preroll, the ad timer first fires after 5 s and then
	 * every second, and a type-0 lookup fetches a pre-roll; with none, content plays directly.
	 * Both paths attach the overlay and start the position poller.
	 */
	private void loadVideoWithAds() {
		if (mIxvinoOn) {
			mPlayerState = WallaPlayerState.Video;
			playVideo();
			initIxvinoSdk();
		} else {
			mPlayerState = WallaPlayerState.Preroll;			
			if (mAdsTimer != null) {
				mAdsTimer.cancel();
			}
			mAdsTimer = new Timer("AdsTimer");
			mAdsTimer.schedule(new AdCheckTimerTask(), 5000, 1000);
			if (mCurrentItem.mPromotions != null)
			{
				mVideoAdItem = mCurrentItem.mPromotions.checkVideoAdWithType(0);
			}
			if (mVideoAdItem != null) {
				new LoadVideoAd().execute(mVideoAdItem);
			} else {
				mPlayerState = WallaPlayerState.Video;
				playVideo();
			}
		}
        setOverlay();
        startUpdateVideoPosition();
	}

	/**
	 * Neither the ad timer nor the position poller is started here, so the next-chapter prompt is
	 * never shown in this mode.
	 */
	private void loadVideoWithoutAds() {		
		mPlayerState = WallaPlayerState.Video;
		setOverlay();
		playVideo();
	}
	
	/**
	 * Registers for a set of SDK events, although onAMSDKEvent reacts only to pause and resume
	 * requests. It then initializes the SDK with the ad frame view and the item parameters and
	 * forwards the view's start, pause and stop as content states.
	 */
	private void initIxvinoSdk() {
		amsdkapi = AMSDK.getVideoAdvAPI();
		if(amsdkapi!= null)
		{
			
			//register for events
			amsdkapi.registerEvent(AMEventType.EVT_INIT_COMPLETE, this);
			amsdkapi.registerEvent(AMEventType.EVT_PAUSE_REQUEST, this);
			amsdkapi.registerEvent(AMEventType.EVT_RESUME_REQUEST, this);
			amsdkapi.registerEvent(AMEventType.EVT_LINEAR_AD_START, this);
			amsdkapi.registerEvent(AMEventType.EVT_LINEAR_AD_PAUSE, this);
			amsdkapi.registerEvent(AMEventType.EVT_LINEAR_AD_RESUME, this);
			amsdkapi.registerEvent(AMEventType.EVT_LINEAR_AD_STOP, this);
			amsdkapi.registerEvent(AMEventType.EVT_AD_MISSED, this);
			amsdkapi.registerEvent(AMEventType.EVT_AD_SHOW, this);
			amsdkapi.registerEvent(AMEventType.EVT_AD_HIDE, this);
			amsdkapi.registerEvent(AMEventType.EVT_SESSION_END, this);	
			amsdkapi.registerEvent(AMEventType.EVT_AD_CLICK, this);	
			
			amsdkapi.initialize(new AMInitParams(findViewById(R.id.ad_video_frame), getInitParamsJSON()));
			if (mVideoView != null) {
				mVideoView.setVideoEventsListener(new MintVideoView.VideoEventsListener() {
					@Override
					public void start() {
						updateIxvinoVideoState(AMContentState.VIDEO_STATE_PLAY);
					}
					@Override
					public void pause() {
						updateIxvinoVideoState(AMContentState.VIDEO_STATE_PAUSE);
					}
					@Override
					public void stop() {
						updateIxvinoVideoState(AMContentState.VIDEO_STATE_STOP);
					}
				});
			}
		}
	}
	
	/**
	 * Any exception is logged and the object built so far is returned. The content URL is UTF-8
	 * encoded and added only when non-empty.
	 */
	private JSONObject getInitParamsJSON()
	{
		JSONObject jsonParam = new JSONObject();
		try
		{
			VideoItemInitData videoItemData = mItemDataList.get(mCurrentItemIndex);
			jsonParam.put(KEY_SITE_KEY, SITE_KEY);
			jsonParam.put(KEY_CATEGORY, videoItemData.IxvinoMediaZone);
			if (videoItemData.ContentUrl != null && !videoItemData.ContentUrl.isEmpty()) {
				jsonParam.put(KEY_VIDEO_URL,URLEncoder.encode(videoItemData.ContentUrl, "UTF-8"));
			}
			jsonParam.put(KEY_VIDEO_ID, videoItemData.ItemID);
			jsonParam.put(KEY_ENABLE_PREROLL, ENABLE_PREROLL);
			jsonParam.put(KEY_IS_LIVE, videoItemData.isLive());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		catch (NullPointerException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return jsonParam;
	}
	
	/**
	 * Runs on the executor thread, not the main thread. The position is cut to whole seconds by
	 * integer division before becoming a float, so 2999 ms reports 2.0. The first run comes after
	 * 3 s and then 1 s after each run ends.
	 */
	private void startUpdateVideoPosition() {
		
		if (mScheduledExecutorService == null)
		{
			mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
		}

		mScheduledExecutorService.scheduleWithFixedDelay(new Runnable()
				{
					public void run()
					{
						if (mVideoView != null && mVideoView.isPlaying()) {
							float currentTime = mVideoView.getCurrentPosition()/1000;
							if (amsdkapi != null)
						    {
							  amsdkapi.updateVideoTime(currentTime);
						    }
							isTimeForNextChapter(currentTime);
						}
					}
				}, 3000, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Overlay calls are posted to the main looper because this runs on the poller thread. Example:
	 * duration 600, threshold 30, position 571 gives 29, at or under 30, so the prompt shows once,
	 * guarded by nextChapterShowed. Seeking back earlier hides it and clears the flag.
	 */
	private void isTimeForNextChapter(float currentPosition)
	{
		if (mOverlay != null && mTimeToShowNextChapter != -1)
		{
			if (mDuration - currentPosition <= mTimeToShowNextChapter)
			{
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mOverlay != null && !nextChapterShowed)
						{
							nextChapterShowed = true;
							mOverlay.showNextChapter(mTimeToPlayNextChapter);
						}
					}
				});
			}
			else
			{
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mOverlay != null)
						{
							nextChapterShowed = false;
							mOverlay.hideNextChapter();
						}
					}
				});
			}
		}
	}

	/**
	 * A pause request during content reuses the Postroll state to mean that an SDK ad is showing.
	 * It saves the position, hides the video and overlay, and stamps the start time. A resume
	 * request restores the Video state, seeks back and reports analytics. Both always report the
	 * matching content state, and other events are ignored.
	 */
	@Override
	public void onAMSDKEvent(AMEventType eventId, Object userData) {
		switch (eventId) {
			case EVT_PAUSE_REQUEST: {
				if (mPlayerState == WallaPlayerState.Video) {
					mPlayerState = WallaPlayerState.Postroll;
					mLastPosition = mVideoView.getCurrentPosition();
					mVideoView.pause();
					setLoading(false);
					mVideoView.setVisibility(View.INVISIBLE);

                    updateOverlayVisiblity();

					mStartIxvinoTime = System.currentTimeMillis();
				}
				updateIxvinoVideoState(AMContentState.VIDEO_STATE_PAUSE);
				break;
			}
			case EVT_RESUME_REQUEST: {
				if (mPlayerState != WallaPlayerState.Video) {
					mPlayerState = WallaPlayerState.Video;
					mVideoView.setVisibility(View.VISIBLE);

                    updateOverlayVisiblity();

                    mVideoView.seekTo(mLastPosition);
					mVideoView.start();

					sendIxvinoAnalytics();
				}
				updateIxvinoVideoState(AMContentState.VIDEO_STATE_PLAY);
				break;

			}
		}
	}

	/**
	 * Builds the label from the first list item, not the current one, as MediaZone_ItemID, and the
	 * value as position and display time in seconds. Example: a 125000 ms position and an ad shown
	 * for 31500 ms give 125_31.
	 */
	private void sendIxvinoAnalytics() {
		if (mItemDataList != null && !mItemDataList.isEmpty()) {
			VideoItemInitData itemInitData = mItemDataList.get(0);
			String label = String.format("%s_%s", itemInitData.MediaZone, itemInitData.ItemID);
			long showPeriod = System.currentTimeMillis() - mStartIxvinoTime;
			if (showPeriod > 0) { //convert to seconds
				showPeriod = showPeriod / 1000;
			}
			long lastPosition = mLastPosition;
			if (lastPosition > 0) {
				lastPosition = lastPosition / 1000;
			}
			String value = String.format("%d_%d", lastPosition, showPeriod);
			BaseMintApplication.getInstance()
					.sendGoogleAnalyticsEvent("ixvino_show_ad", value, label, 1);
		}
	}

	/**
	 * Does nothing until the SDK API has been obtained.
	 */
	private void updateIxvinoVideoState(AMContentState state) {
		if (amsdkapi != null) {
			amsdkapi.updateVideoState(state);
		}
	}

	/**
	 * Finishes the activity if the layout has no video view. Each call builds a new
	 * MediaController, hides the ad footer and sets the overlay's visibility for the current
	 * state, then sets the URI, seeks to mLastPosition and starts. Failures are only logged.
	 */
	private void playVideo() {
		if(mVideoView == null ) mVideoView = (MintVideoView) findViewById(R.id.video_view);

        if(null == mVideoView)
        {
            finish();
            return;
        }

        try
        {
            mMediaController = new MediaController(this, true);

            mMediaController.setMediaPlayer(mVideoView);
            mMediaController.setAnchorView(mVideoView);

            LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
            footer.setVisibility(View.GONE);

            updateOverlayVisiblity();

            mVideoView.setVideoURI(Uri.parse(mCurrentItem.mMediaUrl));
            mVideoView.seekTo(mLastPosition);
            mVideoView.start();
        }
        catch (IllegalStateException e)
        {
            Logger.l(e);
        }
		catch (Exception e)
		{
            Logger.l(e);
		}
    }
	

	
	/**
	 * Created once per activity; the application's shared progress view is detached from any
	 * earlier parent, such as a previous activity's dialog, before reuse. If adding it fails the
	 * dialog stays without content.
	 */
	private void initProgressDialog() {
		if (mProgressDialog != null) {
			return;
		}
		mProgressDialog = new Dialog(this, R.style.Dialog_Loading);
		if (mApp.mVideoPlayerProgressView != null) {
			if (mApp.mVideoPlayerProgressView.getParent() != null) {
				((ViewGroup)mApp.mVideoPlayerProgressView.getParent())
					.removeView(mApp.mVideoPlayerProgressView);
			}
			try
            {
                mProgressDialog.addContentView(mApp.mVideoPlayerProgressView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
			catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * The position is in milliseconds. Choosing yes seeks there and stores it in mLastPosition so
	 * later restarts keep it; choosing no just closes the dialog and playback continues from the
	 * start.
	 */
	private void buildResumeAlert (final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);

		String msg = getString(R.string.video_resume_alert);

		builder.setMessage(msg).setCancelable(false).setPositiveButton(
				R.string.video_resume_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mVideoView != null) {
									mVideoView.seekTo(position);
								}
								mLastPosition = position;
							}
						});
					}
				});

		builder.setNegativeButton(R.string.video_resume_no,
								  new DialogInterface.OnClickListener() {

									  public void onClick(DialogInterface dialog,
														  int id) {
										  dialog.dismiss();
									  }
								  });

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * The flag stops alerts from stacking while one is open. On confirmation, Stop mode finishes;
	 * any other mode advances to the next item, wrapping to 0 when looping or finishing at the
	 * end. Example: index 2 of 3 moves to 0 when looping.
	 */
	private void buildErrorAlert () {
		if (mErrorDialogShowing) return;
		Runnable onErrorConfirmed = () -> {
			if (mFailoverMode == FailoverMode.Stop) {
				finish();
			} else {
				// Failover mode: play next in Item List
				mCurrentItemIndex++;
				if (mCurrentItemIndex >= mItemDataList.size()) {
					if (mIsLoopPlaylist)
					{
						mCurrentItemIndex = 0;
					}
					else
					{
						finish();
						return;
					}
				}
				mPlayerState = WallaPlayerState.Preroll;
				initItem();
			}
			mErrorDialogShowing = false;
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(
			this);
		String msg = getString(R.string.video_error_alert);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
				   (dialog, id) -> mHandler.post(onErrorConfirmed));
		if (!isFinishing()) {
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		mErrorDialogShowing = true;
	}	
	
	 /**
	  * Dialog exceptions, such as a show after the window is gone, are swallowed.
	  */
	 private void setLoading(boolean isLoading) {
		 try {
			 if (mProgressDialog == null) return;
			 if (isLoading && !mProgressDialog.isShowing()) {
				 mProgressDialog.show();
			 } else {
				 mProgressDialog.dismiss();
			 }
		 } catch (Exception e) {

		 }
	 }
	
	/**
	 * Advances after an ad or content clip ends. Preroll marks the finished ad, looks up another
	 * type-0 ad and plays content once none is returned. Video clears the history entry because
	 * the item was watched to the end, then recurses as Postroll. Postroll looks up type -1 ads
	 * and then advances, wraps or finishes. Midroll returns to content at mLastPosition.
	 */
	private void videoPlayBackDidFinish() {
		switch (mPlayerState) {
		case Preroll:
			setLoading(true);			
			if (mVideoAdItem != null) {
				mVideoAdItem.IsAlreadyPlayed = true;
			}	
			if (mCurrentItem.mPromotions != null)
			{
				mVideoAdItem = mCurrentItem.mPromotions.checkVideoAdWithType(0);
			}
			else
			{
				mVideoAdItem = null;
			}
			if (mVideoAdItem != null) {
				new LoadVideoAd().execute(mVideoAdItem);
			} else {
				mPlayerState = WallaPlayerState.Video;
				playVideo();
			}
			break;		
		case Video:
			mApp.mPlayerHistoryDB
				.removeFromHistory(getItemIdForDb());
			mPlayerState = WallaPlayerState.Postroll;
			videoPlayBackDidFinish();
			break;
		case Postroll:
			if (mVideoAdItem != null) {
				mVideoAdItem.IsAlreadyPlayed = true;
			}	
			if (mCurrentItem.mPromotions != null)
			{
				mVideoAdItem = 
						mCurrentItem.mPromotions.checkVideoAdWithType(-1);
			}
			else
			{
				mVideoAdItem = null;
			}
			if (mVideoAdItem != null) {
				setLoading(true);
				new LoadVideoAd().execute(mVideoAdItem);
			} else {				
				mCurrentItemIndex++;
				if (mCurrentItemIndex >= mItemDataList.size()) {
					if (mIsLoopPlaylist)
					{
						mCurrentItemIndex = 0;
					}
					else
					{						
						finish();
						return;
					}
				}

				mPlayerState = WallaPlayerState.Preroll;
				initItem();
			}
			break;				
		case Midroll:
			setLoading(true);
			if (mVideoAdItem != null) {
				mVideoAdItem.IsAlreadyPlayed = true;
			}
			mVideoAdItem = null;			
			mPlayerState = WallaPlayerState.Video;						
			playVideo();
			break;
		}		
	}

	/**
	 * Returns milliseconds, or 0 once the view has been released.
	 */
	@Override
	public int getCurrentPosition() {
		if (mVideoView == null){
			return 0;
		}
		return mVideoView.getCurrentPosition();
	}

	@Override
	public View getSubtitlesView() {
		return mSubtitlesView;
	}

	/**
	 * Swaps the subtitle view in at the same child index so the layout order is kept; the current
	 * view must have a parent.
	 */
	@Override
	public void setSubtitlesView(View v) {
		ViewGroup parent = (ViewGroup)mSubtitlesView.getParent();
		int index = parent.indexOfChild(mSubtitlesView);
		parent.removeView(mSubtitlesView);
		mSubtitlesView = v;
		parent.addView(mSubtitlesView, index);
	}

	@Override
	public WallaPlayerState getPlayerState() {
		return mPlayerState;
	}
	
	/**
	 * Saves the content position, counts an ad view and plays the ad clip with no media controller
	 * so it can't be scrubbed. The footer shows the ad text, and a click opens the landing page
	 * once per ad. The completion listener then sends control back to videoPlayBackDidFinish.
	 */
	private void showVideoAd() {		
		if(mVideoView == null ) return;
		mLastPosition = mVideoView.getCurrentPosition();
		mVideoView.stopPlayback();
		final VideoFusionAd videoAd = mVideoFusionAd;
		mAdClicked = false;
		videoAd.countAdView(mApp);			
		mVideoView.setMediaController(null);
		mVideoView.setVideoURI(Uri.parse(videoAd.VideoUrl));
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		footer.setVisibility(View.VISIBLE);

        updateOverlayVisiblity();

        TextView footerTxt = (TextView) findViewById(R.id.footer_text);
		footerTxt.setText(getString(R.string.videoAdFooter));
		findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (mAdClicked) return;
				if (TextUtils.isEmpty(videoAd.LandingPageUrl)) {
					return;
				}
				mAdClicked = true;
        		try {
					videoAd.countAdClick(mApp);
        			String url = videoAd.LandingPageUrl;
 					Intent i = new Intent(Intent.ACTION_VIEW);
 					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {
					Logger.l(e);
				}
			}
		});	
		mVideoView.start();
	}
	
	private boolean isICSOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	/**
	 * Malformed entries are skipped and a missing section gives an empty list; the first entry is
	 * marked selected, and a non-null options object with index 0 is always returned.
	 */
	private SubtitleOptions parseSubtitles(final JSONObject json) {
		ArrayList<SubtitleType> subtitles = new ArrayList<>();
		try {
			if(json.has("subtitles"))
			{
				JSONObject subtitlesJsonObject = json.getJSONObject("subtitles");
				if(subtitlesJsonObject.has("subtitle"))
				{
					JSONArray subtitlesJsonArray = subtitlesJsonObject.getJSONArray("subtitle");					
					for (int i = 0; i < subtitlesJsonArray.length(); i++) {
						try {
							JSONObject itemJsonObject = subtitlesJsonArray.getJSONObject(i);
							String title = itemJsonObject.getString("title");
							String src = itemJsonObject.getString("src");
							boolean isSelected = false;
							/*The first subtitle is the default subtitle for current video*/
							if (0 == i) {
								isSelected = true;
							}
							subtitles.add(new SubtitleType(title, src, isSelected));
						} catch (Exception e){
							//swallow
						}					
					}					
				}				
			}		
		} catch (Exception e) {
			//swallow
		}	
		return new SubtitleOptions(subtitles, 0);
	}
	
	/**
	 * Parses the break points and the pre, mid and post roll ad urls.
	 * 
	 * @param json the item data
	 * @param mediaZone the media zone of the item
	 * @return VideoPromotionsManager with the ads parsed until a parse error, if any
	 */
	private VideoPromotionsManager parsePromotions(final JSONObject json, String mediaZone) {
		
		// Pre-rolls use time 0 and post-rolls time -1, the same values videoPlayBackDidFinish
		// passes to checkVideoAdWithType.
		ArrayList<VideoAdItem> preRollsVideoAd = new ArrayList<VideoAdItem>();
		ArrayList<VideoAdItem> midRollsVideoAd = new ArrayList<VideoAdItem>();
		ArrayList<VideoAdItem> postRollsVideoAd = new ArrayList<VideoAdItem>();		
		
		String url = "";
		try {
			// Break point times are collected first because mid-roll entry i pairs with break
			// point i.
			ArrayList<Integer> breakPointsTimes = new ArrayList<Integer>();
			
			if (json.has("items")){
				JSONObject itemsJsonObject = json.getJSONObject("items");
				if(itemsJsonObject.has("item"))
				{
					JSONObject itemJsonObject = itemsJsonObject.getJSONObject("item");
					if (itemJsonObject.has("add_break_points")){
						JSONObject breakPointsJsonObject = itemJsonObject.getJSONObject("add_break_points");
						if (breakPointsJsonObject.has("bp"))
						{
							JSONArray breakPointsJsonArray = breakPointsJsonObject.getJSONArray("bp");						
							
							for (int i = 0; i < breakPointsJsonArray.length(); i++) {
								 try
								 {
									 JSONObject breakPoint = breakPointsJsonArray.getJSONObject(i);
									 breakPointsTimes.add(breakPoint.getInt("time"));
								 }
								 catch (Exception e)
								 {
									//swallow
								 }						
							}
						}
					}
				}
			}				
			
			if (json.has("fusion"))
			{
				JSONObject jsonFusion = json.getJSONObject("fusion");
				if (jsonFusion.has("pre"))
				{				
					JSONObject preJsonObject = jsonFusion.getJSONObject("pre");					
							
					if(preJsonObject.has("url"))
					{
						JSONArray preUrlsJsonArray = preJsonObject.getJSONArray("url");
						for (int i = 0; i < preUrlsJsonArray.length(); i++) {
							try{
								url = preUrlsJsonArray.getString(i);							
								url = normalizeFusioUrl(url, mediaZone);
								
								preRollsVideoAd.add(new VideoAdItem(url, 0, 1, 
										mediaZone, "pre"));
							} catch (Exception e){
								//swallow
							}																
						}	
					}				
				
				}
				
				if(jsonFusion.has("mid"))			
				{
					JSONObject midJsonObject = jsonFusion.getJSONObject("mid");
					if(midJsonObject.has("url"))
					{
						JSONArray midUrlsJsonArray = midJsonObject.getJSONArray("url");
						for (int i = 0; i < midUrlsJsonArray.length(); i++) {
							try{
								// Mid-roll URLs beyond the number of break points are dropped.
								// Example: break points 300 and 600 with three URLs give items
								// (300, break 1) and (600, break 2).
								if(i >= breakPointsTimes.size()) continue;
								url = midUrlsJsonArray.getString(i);								
								url = normalizeFusioUrl(url, mediaZone);
								
								int breakAfterSeconds = breakPointsTimes.get(i);
								int breakIndex = i + 1;
								
								midRollsVideoAd.add(new VideoAdItem(url, breakAfterSeconds, 
										breakIndex, mediaZone, "mid"));	
							} catch (Exception e){
								//swallow
							}					
						}				
					}	
				}		
				if (jsonFusion.has("post"))
				{				
					JSONObject postJsonObject = jsonFusion.getJSONObject("post");					
							
					if(postJsonObject.has("url"))
					{
						JSONArray postUrlsJsonArray = postJsonObject.getJSONArray("url");
						for (int i = 0; i < postUrlsJsonArray.length(); i++) {
							try{
								url = postUrlsJsonArray.getString(i);									
								url = normalizeFusioUrl(url, mediaZone);
								// A post-roll's break number follows the last mid-roll, else it is
								// 2 when there is a pre-roll, else 1. Continuing the mid-roll
								// example, this gives 3.
								int breakIndex = midRollsVideoAd.size() > 0? midRollsVideoAd.get(
										midRollsVideoAd.size() - 1).BreakNumber + 1 :
											(preRollsVideoAd.size() > 0? 2 : 1);
								
								postRollsVideoAd.add(new VideoAdItem(url, -1, breakIndex, 
										mediaZone, "post"));			
							} catch (Exception e){
								//swallow
							}					
						}	
					}					
				
				}	
			}			
		} catch (Exception e) {				
			return new VideoPromotionsManager(preRollsVideoAd,  midRollsVideoAd, 
					postRollsVideoAd);
		}
			
		return new VideoPromotionsManager(preRollsVideoAd,  midRollsVideoAd, postRollsVideoAd);
	}
	
	/**
	 * Fills the RANDOM_NUMBER token with a value from 1 to 10000000 and turns every vast substring
	 * into json, wherever it appears in the URL. It substitutes the media zone and appends the app
	 * version after an ampersand. A null media zone makes replace throw, and the caller's loop
	 * then skips that URL.
	 */
	private String normalizeFusioUrl (String url, String mediaZone) {
		return url.replace("RANDOM_NUMBER",
									Integer.toString((int) (Math
														  .random() * 10000000 + 1)))
								.replace("vast", "json")
								.replace("MEDIA_ZONE", mediaZone)
				+ "&app_version=" + GeneralUtils.getAppVersion(mApp);
	}

	/**
	 * Runs on the Timer thread. It acts only while content is playing and records the position
	 * each tick so a mid-roll resumes from there. A found ad switches the state to Midroll, so
	 * later ticks return early and the same break is not loaded twice.
	 */
	private class AdCheckTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				if (mVideoView == null)	{
					mVideoView = (MintVideoView) findViewById(R.id.video_view);
				}				
				if (mVideoView == null) return;
				if (mCurrentItem == null) return;				
				if (mPlayerState != WallaPlayerState.Video) return;
				
				if (!mVideoView.isPlaying()) return;
				setLoading(false);
				mLastPosition = mVideoView.getCurrentPosition();
				if (mCurrentItem.mPromotions == null) return;
				mVideoAdItem = 
					mCurrentItem.mPromotions.checkVideoAdWithType(mVideoView.getCurrentPosition());
				if (mVideoAdItem != null) {
					mPlayerState = WallaPlayerState.Midroll;
					new LoadVideoAd().execute(mVideoAdItem);		
				}
				
				mCounterTimerTicks ++;			
				if (mCounterTimerTicks == 60) {
					mCounterTimerTicks = 0;
				}
			} catch(IllegalStateException e) {
				Logger.l(e);
			}
			catch (Exception e) {
				Logger.l(e);
			}
		}
	}		

	 /**
	  * Constructs a FusionAdsManager per item on a background thread; the ad arrives through the
	  * listener, which posts to the main handler. A null ad counts as a finished ad and advances
	  * the state machine; otherwise it is shown. doInBackground always returns null, so
	  * onPostExecute has nothing to do.
	  */
	 private class LoadVideoAd extends AsyncTask<VideoAdItem, Void, VideoFusionAd> {
		 
		@Override
		protected VideoFusionAd doInBackground(VideoAdItem... items) {
			for (VideoAdItem item : items) {
				try {
						new FusionAdsManager(mItemDataList.get(mCurrentItemIndex), 
							item.Url, mApp, mApp.mFusionSettings, false, item.BreakNumber, 
							item.MediaZone, item.Space, new FusionAdListener() {							
								@Override
								public void LoadAd(final VideoFusionAd ad) {
									mHandler.post(() -> {
										if (ad == null) {
											videoPlayBackDidFinish();
										} else {
											mVideoFusionAd = ad;
											showVideoAd();
											Logger.updateVisualLog(LogLevel.Ads, "VideoAd", "Ad id: " + mVideoFusionAd.AdID +
													", Ad type: " + mVideoFusionAd.AdSpace);
										}
									});
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(VideoFusionAd ad) {
		}
	 }

	/**
	 * Builds the history key as ItemID plus an underscore and MediaID when MediaID is present.
	 * Example: ItemID 42 and MediaID 7 give 42_7, and a null MediaID gives 42.
	 */
	private String getItemIdForDb() {
		VideoItemInitData itemInitData = mItemDataList.get(mCurrentItemIndex);
		String mediaIdString = "";

		if (itemInitData.MediaID != null) {
			mediaIdString = "_" + itemInitData.MediaID;
		}
		return itemInitData.ItemID + mediaIdString;
	}

	/**
	 * Buffering progress is only logged.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d("wallaplayer", "buffering : " + percent);
	}
}
