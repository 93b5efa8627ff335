package com.solledex.ui.base;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lorlemex.api.bluekei.BlueKeiManager;
import com.lorlemex.api.cooladata.CoolaDataManagerApi;
import com.lorlemex.api.cooladata.CoolaDataObject;
import com.lorlemex.helpers.volleyExtension.VolleySingleton;
import com.lorlemex.shared.PermissionManager;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.FullscreenAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.WallaAnalyticsEvents;
import com.solledex.domain.usecases.mail.GetMailCounterUseCase;
import com.solledex.mail.ui.screens.LoginActivity;
import com.solledex.mail.ui.screens.WebMailActivity;
import com.solledex.network.api.WallaAPI;
import com.solledex.network.retrofit.RetrofitManager;
import com.solledex.objects.verticals.SubVerticalSummary;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.presentation.splash.SplashActivity;
import com.solledex.ui.base.adapters.TitlePagerAdapter;
import com.solledex.ui.base.adapters.VerticalListAdapter;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.listeners.IMainHeaderListener;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.ui.popups.SettingsDialog;
import com.solledex.ui.promp.PromptManager;
import com.solledex.ui.screen.MainScreen;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.NotificationUtils;
import com.solledex.utils.WallaNewsSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base activity of the older screens: the drawer menu of verticals, the action-bar header, the
 * loader, the ad state (ad layout, pre-loaded interstitial, banners, location and geo groups), the
 * mail counter and push-mail entry, personal notifications and the screen's analytics defaults.
 */
public abstract class BaseWallaActivity extends PermissionManager implements WallaAnalyticsEvents {

    private static final String TAG = "BaseWallaActivity";

    /** The space of the interstitial shown between screens and pages. */
    private static final String SPACE_INTERSTITIAL = "interstitial_mobile_app";

    /** The current vertical and, on category and item screens, its category. */
    public VerticalSummary mCurrVerticalSummary;
    public SubVerticalSummary mCategorySummary;
    /** The ad layout of the screen's current page; null before the screen asks for ads. */
    public AdLayout mAdLayout;
    public String mCurrentMediaZone;
    public int mCurrentPosition;
    public AnalyticsBuilder mAnalyticsBuilder = new AnalyticsBuilder();
    public CoolaDataObject mCoolaDataObject = new CoolaDataObject();
    public PromptManager mPromptManager;

    /** Set once onCreate has sent the app back to its splash, or once the activity is destroyed. */
    public boolean mIsDestroyed;
    /** True until the first onResume of this screen has been handled by it. */
    public boolean mIsFirstLoad = true;
    /** The screen was opened from a notification (Consts.OPENED_FROM_NOTIFICATION). */
    public boolean mIsOpenNotifications;
    /** The item pager of the item screen, and whether its first item still has to load. */
    public JazzyViewPager mItemViewPager;
    public boolean isFirstItemLoaded = true;
    /** Set when a page opens the video player, so returning from it is not a new visit. */
    public boolean mIsPlayVideoPressed;

    /** The drawer built by initMenu around the screen's layout, and its list of verticals. */
    public DrawerLayout mDrawerLayout;
    public ListView mDrawer;
    public JazzyViewPager mTitlePager;
    public Menu mActionBarMenu;

    private ProgressDialog mWallaProgress;
    private final ArrayList<PublisherAdView> mBannerAds = new ArrayList<>();
    private PublisherInterstitialAd mNextInterstitial;
    private boolean mIsInterstitialShowing;
    private String mGeoGroupsIds;
    private String mAnalyticsName;
    private boolean mCameFromPushMail;
    private boolean mIsMailView;
    private String mIndexedTitle;
    private Uri mIndexedAppUri;
    private Uri mIndexedWebUri;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** The answer of a personal notifications change: whether the server took it, and whether the toggle went back. */
    public interface OnPersonalNotificationUpdate {
        void onUpdated(boolean success, boolean isReset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPromptManager = new PromptManager(this, getSupportFragmentManager());
        mIsOpenNotifications = getIntent() != null
                && getIntent().getBooleanExtra(Consts.OPENED_FROM_NOTIFICATION, false);
        ThemeDisplay.getInstance().setTheme(this);
        // A process restored by the system has none of the verticals the splash loads: the app
        // starts again from its splash instead of showing an empty screen.
        if (!WallaAPI.getInstance(this).isInitialize()) {
            mIsDestroyed = true;
            restartApplication();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // screens without @Subscribe methods have nothing to register
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsDestroyed) {
            return;
        }
        WallaApplication.getInstance().setActiveActivity(this);
        // Coming back from the video player is the same visit.
        if (mIsPlayVideoPressed) {
            mIsPlayVideoPressed = false;
            return;
        }
        // A tapped mail notification stored the flag before opening the app: open the mail once.
        WallaSharedPreferences prefs = WallaSharedPreferences.getInstance(this);
        if (prefs.getPrefBoolean(Consts.OPENED_MAIL, false)) {
            prefs.setPrefBoolean(Consts.OPENED_MAIL, false);
            mCameFromPushMail = true;
            if (!mIsMailView) {
                navigateToLogin(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        hideWallaProgress();
        mDisposables.clear();
        mIsDestroyed = true;
        super.onDestroy();
    }

    /** The header of screens without a title pager: back, icon, title (set by the screen). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mActionBarMenu = menu;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.header_custom_nopager, null));
        }
        return true;
    }

    // region menu

    /**
     * Puts the screen's layout in a drawer whose list holds the menu verticals; a tap closes the
     * drawer and goes to onMenuItemClicked with the row and its vertical id (settings opens the
     * settings screen).
     */
    protected void initMenu() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View screen = content.getChildAt(0);
        content.removeView(screen);

        mDrawerLayout = new DrawerLayout(this);
        mDrawerLayout.addView(screen, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDrawer = new ListView(this);
        mDrawer.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        drawerParams.gravity = Gravity.END;
        mDrawerLayout.addView(mDrawer, drawerParams);
        content.addView(mDrawerLayout);

        mDrawer.setAdapter(new VerticalListAdapter(this));
        mDrawer.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawer(mDrawer);
            VerticalSummary summary = WallaAPI.getInstance(this).mMenuVertialSummaries.get(position);
            if ("settings".equals(summary.ID)) {
                startActivity(new Intent(this, SettingsDialog.class));
            } else {
                onMenuItemClicked(position, summary.ID);
            }
        });
    }

    /** A menu vertical was chosen: by default the main screen opens on it. */
    protected void onMenuItemClicked(int position, String verticalId) {
        Intent intent = new Intent(this, MainScreen.class);
        intent.putExtra(MainScreen.ARG_VERTICAL_ID, verticalId);
        startActivity(intent);
    }

    /** Opens the menu drawer, or closes it when open. */
    public void toggleItemMenu() {
        if (mDrawerLayout == null) {
            return;
        }
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                    Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_ACTION_MENU_CLOSE, 0L);
        } else {
            mDrawerLayout.openDrawer(mDrawer);
            WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                    Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_ACTION_MENU_OPEN, 0L);
        }
    }

    /**
     * The pager of vertical titles in the action bar's custom view (R.id.title_pager), one page per
     * vertical in the main pager's order; the listener hears each page's header.
     */
    protected void initTitlePager(IMainHeaderListener headerListener) {
        ActionBar actionBar = getSupportActionBar();
        View header = actionBar != null ? actionBar.getCustomView() : null;
        if (header == null) {
            return;
        }
        mTitlePager = header.findViewById(R.id.title_pager);
        if (mTitlePager == null) {
            return;
        }
        mTitlePager.setPagingEnabled(false);
        mTitlePager.setAdapter(new TitlePagerAdapter(mTitlePager, this,
                WallaAPI.getInstance(this).mReversedVerticalSummaries, new LayoutTransition(), headerListener));
    }

    // endregion

    // region header, colours, loader

    /** Colours the action bar, and the status bar a shade darker. */
    public void changeActionBarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
            View header = actionBar.getCustomView();
            if (header != null) {
                header.setBackgroundColor(color);
            }
        }
        setStatusBarColor(getDarkColor(color));
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** The colour at 80% of its brightness, e.g. for the status bar above a header of that colour. */
    public int getDarkColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Gives the view the background of the user's theme (black or white). */
    public void setViewBackgroundColorAccordingToTheme(View view) {
        if (view != null) {
            view.setBackgroundColor(ThemeDisplay.getInstance().getBgColor());
        }
    }

    /** Shows the full-screen loader until hideWallaProgress. */
    public void setWallaProgress() {
        if (mWallaProgress == null || !mWallaProgress.isShowing()) {
            mWallaProgress = LoadingProgress.createProgressDialog(this);
        }
    }

    public void hideWallaProgress() {
        if (mWallaProgress != null) {
            if (mWallaProgress.isShowing()) {
                mWallaProgress.dismiss();
            }
            mWallaProgress = null;
        }
    }

    /** Stops every loader of the screen: the full-screen one and the video loader view. */
    public void stopProgressView() {
        hideWallaProgress();
        View videoLoader = WallaApplication.getInstance().mVideoPlayerProgressView;
        if (videoLoader != null) {
            videoLoader.setVisibility(View.GONE);
        }
    }

    // endregion

    // region ads

    /** Keeps a shown banner so setViewGone can hide it when the screen changes page. */
    public void addBannerAd(PublisherAdView adView) {
        if (adView != null && !mBannerAds.contains(adView)) {
            mBannerAds.add(adView);
        }
    }

    /** Hides the banners shown so far and forgets them. */
    public void setViewGone() {
        for (PublisherAdView adView : mBannerAds) {
            adView.setVisibility(View.GONE);
        }
        mBannerAds.clear();
    }

    /** Pre-loads the next interstitial of the current ad layout, to be shown by tryShowInterstitial. */
    public void loadNextInterstitial() {
        loadNextInterstitial(false);
    }

    /**
     * replaceLoaded: true drops an interstitial already waiting and loads one for the current ad
     * layout; false keeps a waiting one. Nothing loads without fusion or an ad layout.
     */
    public void loadNextInterstitial(boolean replaceLoaded) {
        if (!WallaApplication.getInstance().mIsFusionOn || mAdLayout == null || mIsInterstitialShowing) {
            return;
        }
        if (mNextInterstitial != null && !replaceLoaded) {
            return;
        }
        mNextInterstitial = null;
        mAdLayout.registerForInterstitialAd(new FullscreenAdListener() {
            @Override
            public void onAdLoaded(PublisherInterstitialAd interstitialAd) {
                mNextInterstitial = interstitialAd;
            }
        }, SPACE_INTERSTITIAL, this, true);
    }

    /**
     * Shows the pre-loaded interstitial, if any; the listener (may be null) hears when it closes,
     * or at once when there is none to show. The next one is loaded after it closes.
     */
    public void tryShowInterstitial(final InterstitialClosedInterface listener) {
        final PublisherInterstitialAd interstitial = mNextInterstitial;
        if (interstitial == null || mIsInterstitialShowing || mIsDestroyed) {
            if (listener != null) {
                listener.onInterstitialClosed(mAdLayout);
            }
            return;
        }
        mNextInterstitial = null;
        mIsInterstitialShowing = true;
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mIsInterstitialShowing = false;
                if (listener != null) {
                    listener.onInterstitialClosed(mAdLayout);
                }
                loadNextInterstitial();
            }
        });
        interstitial.show();
    }

    /**
     * With the ad-location feature on, puts the user's last known location in the ad parameters and
     * asks the ads-by-location service (setting api_ads_by_location) for its geo groups, which
     * getGeoGroupsIds returns once they came.
     */
    public void setUserCurrentLocation() {
        WallaApplication app = WallaApplication.getInstance();
        if (!app.mIsAdLocationOn) {
            return;
        }
        Location location = app.getUserNewLocation();
        if (location == null) {
            return;
        }
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        app.mAdsExtraParams.put("lat", lat);
        app.mAdsExtraParams.put("lon", lon);

        String url = WallaNewsSettings.getInstance().getSettingString(WallaNewsSettings.DEF_KEY__LCATION_ADS);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String requestUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("lat", lat)
                .appendQueryParameter("lon", lon)
                .build().toString();
        // The answer is a JSON array of geo group ids, e.g. [12, 34], kept as "12&34".
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, requestUrl, null, response -> {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < response.length(); i++) {
                String id = response.optString(i, null);
                if (!TextUtils.isEmpty(id)) {
                    if (ids.length() > 0) {
                        ids.append('&');
                    }
                    ids.append(id);
                }
            }
            mGeoGroupsIds = ids.length() > 0 ? ids.toString() : null;
        }, error -> log("geo groups: " + error));
        VolleySingleton.getInstance().getRequestQueue().add(request);
    }

    /** The user's geo group ids, "&"-separated (as AdLayout takes them), or null while none are known. */
    public String getGeoGroupsIds() {
        return mGeoGroupsIds;
    }

    /** Ad targeting by the page shown: the current vertical and category names. */
    public HashMap<String, String> getTargetSegments() {
        HashMap<String, String> segments = new HashMap<>();
        if (mCurrVerticalSummary != null) {
            segments.put(Consts.SEGMENT_KEY_VERTICAL, mCurrVerticalSummary.NewMedia);
        }
        if (mCategorySummary != null) {
            segments.put(Consts.SEGMENT_KEY_CATEGORY, mCategorySummary.NewMedia);
        }
        return segments;
    }

    // endregion

    // region analytics

    /** Keeps the screen's analytics name (also the screen name of its default values) and returns it for the page view. */
    public String setAnalyticsName(String name) {
        mAnalyticsName = name;
        mAnalyticsBuilder.setScreenName(name);
        return name;
    }

    public VerticalSummary getCurrVerticalSummary() {
        return mCurrVerticalSummary;
    }

    /** The id of the current screen load, sent with the screen's analytics events. */
    public String getScreenId() {
        return mCoolaDataObject.getScreenId();
    }

    public void sendCDPullToRefreshEvent() {
        CoolaDataManagerApi.getInstance().sendPullToRefreshEvent(mCoolaDataObject);
    }

    /** Whether this visit started from a tapped mail notification. */
    public boolean ismCameFromPushMail() {
        return mCameFromPushMail;
    }

    /**
     * Marks the page the user is viewing for app indexing: its title, its in-app link and its web
     * address. No app-indexing SDK is in the build, so the page is only kept (and logged) until
     * endAppIndexingAction.
     */
    public void setAppIndexAction(String title, Uri appUri, Uri webUri) {
        endAppIndexingAction();
        mIndexedTitle = title;
        mIndexedAppUri = appUri;
        mIndexedWebUri = webUri;
        log("app index start: " + title + " " + appUri + " " + webUri);
    }

    public void endAppIndexingAction() {
        if (mIndexedAppUri != null) {
            log("app index end: " + mIndexedTitle + " " + mIndexedAppUri + " " + mIndexedWebUri);
        }
        mIndexedTitle = null;
        mIndexedAppUri = null;
        mIndexedWebUri = null;
    }

    // endregion

    // region mail

    /** The mail screen is (true) or is no longer (false) the one shown. */
    public void setIsMailView(boolean isMailView) {
        mIsMailView = isMailView;
    }

    /**
     * Shows the logged-in user's unread mails in the header's counter (R.id.new_mail_counter),
     * hidden when there are none or no user is logged in.
     */
    public void initMailCount() {
        ActionBar actionBar = getSupportActionBar();
        View header = actionBar != null ? actionBar.getCustomView() : null;
        final TextView counter = header != null ? header.findViewById(R.id.new_mail_counter) : null;
        if (counter == null) {
            return;
        }
        GetMailCounterUseCase useCase = KoinJavaComponent.get(GetMailCounterUseCase.class, null, null);
        mDisposables.add(useCase.invoke(null).subscribe(mailCounter -> {
            Integer count = mailCounter.getCount();
            if (count != null && count > 0) {
                counter.setText(String.valueOf(count));
                counter.setVisibility(View.VISIBLE);
            } else {
                counter.setVisibility(View.GONE);
            }
        }, error -> counter.setVisibility(View.GONE)));
    }

    /**
     * Opens the mail: the native mail's login screen (which goes on to the mail list, or to the mail
     * a push named) when the native mail is on, else the web mail.
     */
    public void navigateToLogin(Context context) {
        WallaApplication app = WallaApplication.getInstance();
        Intent intent;
        if (app.mLoadNativeMail) {
            intent = new Intent(context, LoginActivity.class)
                    .putExtra(LoginActivity.EXTRA_FEATURE_FLAG, app.mIsFusionOn)
                    .putExtra(LoginActivity.EXTRA_MAIL_ID, WallaSharedPreferences.getInstance(context)
                            .getPrefString(com.lorlemex.utils.Consts.MAIL_ID, null));
        } else {
            intent = new Intent(context, WebMailActivity.class);
        }
        context.startActivity(intent);
    }

    // endregion

    // region notifications

    /**
     * Subscribes the user to personal notifications (or unsubscribes) with the portal's user id,
     * and stores the toggle when the server took it. Without a user id, or when the call fails,
     * the toggle stays as it was (isReset true). The callback (may be null) runs on the main thread.
     */
    public void updatePersonalNotificationSetting(final boolean isEnabled, final OnPersonalNotificationUpdate callback) {
        String uniqueId = BlueKeiManager.getUniqueId(this);
        if (TextUtils.isEmpty(uniqueId)) {
            log("updatePersonalNotificationSetting: no user id");
            if (callback != null) {
                callback.onUpdated(false, true);
            }
            return;
        }
        mDisposables.add((isEnabled
                ? RetrofitManager.getInstance().subscribePersonalPush(uniqueId)
                : RetrofitManager.getInstance().unsubscribePersonalPush(Helpers.getAppId(), uniqueId))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        NotificationUtils.setPersonalNotificationEnabled(isEnabled);
                    }
                    if (callback != null) {
                        callback.onUpdated(success, !success);
                    }
                }, error -> {
                    log("updatePersonalNotificationSetting: " + error.getMessage());
                    if (callback != null) {
                        callback.onUpdated(false, true);
                    }
                }));
    }

    // endregion

    // region app lifecycle

    /** Starts the app again from its splash, on a new task, and closes this screen. */
    public void restartApplication() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Opens this screen again with the intent it was opened with. */
    public void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /** Lets the item pager swipe (true) or holds it on its page (false). */
    public void setItemViewPagerSwipeEnabled(boolean enabled) {
        if (mItemViewPager != null) {
            mItemViewPager.setPagingEnabled(enabled);
        }
    }

    protected void log(String message) {
        Log.d(TAG, getClass().getSimpleName() + ": " + message);
    }

    // endregion
}
