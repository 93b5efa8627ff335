/*
 * Hosts a swipeable pager of vertical fragments and drives ads, analytics and notification prompts
 * around it. Page index i is used as the index into WallaAPI's mReversedVerticalSummaries
 * throughout. onCreate runs init, which counts launches, requests a sponsorship interstitial and
 * an exit interstitial, builds the pager and reads the prompt flags. Each page selection updates
 * mCurrentPosition and mCurrVerticalSummary, then posts a delayed call so the visible fragment
 * reports back through onShowAds, which places the banners, strips and floating ads. Once the
 * sponsorship is closed or absent, notification prompt dialogs may run, and they end in the
 * optional push promo dialog. Event-bus subscribers forward item and promo clicks to
 * AnalyticsTagManager.
 */
package com.solledex.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.g00fy2.versioncompare.Version;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lorlemex.chromecast.ChromecastManager;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.FullscreenAdListener;
import com.solledex.ads.listeners.WallaAdListener;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.analytics.AnalyticsElectionsMenuTagEvent;
import com.solledex.analytics.AnalyticsPikudPromoEvent;
import com.solledex.analytics.AnalyticsTagEvent;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.network.api.TaboolaApi;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.main_page.Item;
import com.solledex.objects.main_page.ItemAd;
import com.solledex.objects.main_page.ItemsRow;
import com.solledex.objects.taboola.TaboolaItem;
import com.solledex.objects.verticals.Vertical;
import com.solledex.objects.verticals.VerticalSummary;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudhaoref.bus_events.PikudOnBoardingDismissEvent;
import com.solledex.pikudhaoref.bus_events.PikudOnBoardingShowEvent;
import com.solledex.pikudhaoref.utils.PrefManager;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.MainFragmentAdapter;
import com.solledex.ui.dialogs.promo.PushPromoDialog;
import com.solledex.ui.dialogs.prompt.BasePromptDialog;
import com.solledex.ui.dialogs.prompt.notifications_prompt.AppNotificationsPromptDialog;
import com.solledex.ui.dialogs.prompt.notifications_prompt.AppNotificationsPromptDialogCallback;
import com.solledex.ui.dialogs.prompt.notifications_settings_prompt.DeviceNotificationsPromptDialog;
import com.solledex.ui.dialogs.prompt.notifications_settings_prompt.DeviceNotificationsPromptDialogCallback;
import com.solledex.ui.fragments.BaseWallaFragment;
import com.solledex.ui.fragments.MainFragment;
import com.solledex.ui.fragments.VerticalFragment;
import com.solledex.ui.listeners.IAdShowListener;
import com.solledex.ui.listeners.IMainHeaderListener;
import com.solledex.ui.listeners.InterstitialClosedInterface;
import com.solledex.ui.popups.SettingsDialog;
import com.solledex.ui.popups.notificationbell.NotificationBell;
import com.solledex.ui.popups.notificationbell.NotificationBellLogic;
import com.solledex.utils.Consts;
import com.solledex.utils.Nav;
import com.solledex.utils.NotificationUtils;
import com.solledex.utils.WallaNewsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragments call back through IAdShowListener.onShowAds when they are ready for ads. The header
 * reports its views through IMainHeaderListener, and taps on those views arrive at onClick.
 */
public class MainScreen extends BaseWallaActivity
        implements IAdShowListener, IMainHeaderListener, View.OnClickListener, InterstitialClosedInterface {

    private View mCustomActionBar;
    /**
     * Stored by registerAndShowAds. While true, trySetBanner and trySetFloating place nothing, but
     * the strips and the pikud banner are still set.
     */
    public boolean mIsOnRefreshing = false;
    /**
     * True when the next page selection comes from a programmatic jump (menu, intent) rather than
     * a swipe. onPageSelected then leaves the "slide" ad extra as it is and clears this flag;
     * later selections mark "slide" as "yes".
     */
    private boolean mFirstLoad = true;
    private JazzyViewPager mViewPager;
    private MainFragmentAdapter mPagerAdapter;
    /**
     * At most one ads runnable is pending. Each page selection removes the previous one before
     * posting, so during fast swipes only the page that stays selected for 100 ms has its ads
     * requested.
     */
    private Handler mAdsHandler = new Handler();
    private Runnable mAdsRunable;
    /**
     * Blocks tryShowInterstitial on page changes and in registerAndShowAds until the sponsorship
     * ad has closed, or until it turned out there was none.
     */
    private boolean mIsSponsorshipDone;
    /**
     * Request codes for the two settings screens opened by the prompt dialogs, matched in
     * onActivityResult.
     */
    public static final int REQ_CODE_DEVICE_NOTIFICATION_SETTINGS = 1;
    public static final int REQ_CODE_APP_NOTIFICATION_SETTINGS = 2;
    /**
     * Set in init from the saved and the remote popup version. Cleared when a prompt dialog is
     * shown, so one activity instance shows at most one notifications prompt.
     */
    private boolean shouldShowNotificationsPrompts;
    /**
     * True only when the remote feature flag is "true" and the launching intent carries
     * show_push_promo. Cleared after the dialog is shown.
     */
    private boolean shouldShowPushPromo;
    private BasePromptDialog promptDialog;
    private PushPromoDialog pushPromoDialog;
    /**
     * Set by the onboarding-shown event. While true, the sponsorship callbacks skip
     * showNotificationsPrompts.
     */
    private boolean isPikudAorefOnBoardingShown;
    private Context mContext;
    /**
     * Used to post work to the main looper so it runs after the current lifecycle callback has
     * returned.
     */
    private Handler mHandler;
    /**
     * Intent extra holding a VerticalSummary.ID. It is read at startup in initViewPager and on
     * later intents in onNewIntent.
     */
    public static final String ARG_VERTICAL_ID = "vid";

    /**
     * Created in onCreateOptionsMenu, so it is null until the options menu has been built.
     */
    private NotificationBellLogic mNotificationBell;

    /**
     * mContext and mHandler are assigned before the mIsDestroyed check. When the flag is already
     * true after the base onCreate, the layout and init are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler();

        if (mIsDestroyed)
            return;

        // The layout must be set before init, because initViewPager looks up R.id.content_pager in
        // it.
        setContentView(R.layout.activity_main_screen);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsDestroyed)
            return;
        checkFromSchemeMain();
        initMailCount();
        // Resumes the main fragment's video only when it is the current page; see setVideoState.
        setVideoState(false);
        // mIsFirstLoad comes from the base activity and is not the same as mFirstLoad. The first
        // resume starts the prompt manager and the bell dialog; later resumes only send the page
        // analytics.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            mPromptManager.onAppLaunch();
            handleNotificationBell();
        } else {
            sendAnalytics();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the main fragment's video. A push promo dialog still showing is dismissed, and
        // since shouldShowPushPromo was cleared when it was shown, it does not come back on
        // resume.
        setVideoState(true);
        if (pushPromoDialog != null && pushPromoDialog.isShowing()) {
            pushPromoDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideAdViews();
        super.onDestroy();
        // The cast service is torn down only when the application flag says casting was turned on.
        if (WallaApplication.getInstance().mChromecastOn) {
            ChromecastManager.getInstance().destroyService();
        }
    }

    /**
     * Checks run in order: an open drawer is closed first. On a VerticalFragment, back goes to the
     * "main" vertical unless its news ticker is expanded, in which case expandNewsTicker is called
     * instead. On the MainFragment with no expanded ticker the activity finishes, and when fusion
     * is on and an exit ad is loaded, the ad is shown first and finish runs when it closes. Any
     * other fragment type, or none, leaves back without effect apart from hiding the ads.
     */
    @Override
    public void onBackPressed() {
        hideAdViews();
        int currentItem = mViewPager.getCurrentItem();
        BaseWallaFragment mCurrFrag = mPagerAdapter.getRegisteredFragment(currentItem);
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            toggleItemMenu();
        } else if (mCurrFrag instanceof VerticalFragment) {
            VerticalFragment mCurrentVerticalFragment = (VerticalFragment) mCurrFrag;
            if (!(mCurrentVerticalFragment.mNewsTickerMainContainer != null
                    && mCurrentVerticalFragment.mNewsTickerMainContainer.mIsExpended)) {
                goToVertical("main");
            } else {
                mCurrentVerticalFragment.mNewsTickerMainContainer.expandNewsTicker();
            }
        } else if (mCurrFrag instanceof MainFragment) {
            MainFragment mCurrentMainFragment = (MainFragment) mCurrFrag;
            if (!(mCurrentMainFragment.mNewsTickerMainContainer != null
                    && mCurrentMainFragment.mNewsTickerMainContainer.mIsExpended)) {
                if (!WallaApplication.getInstance().mIsFusionOn) {
                    finish();
                } else if (WallaApplication.getInstance().mExitSponsorshipAd != null) {
                    // The listener clears the shared reference before finishing, so the same exit
                    // ad is not shown a second time.
                    WallaApplication.getInstance().mExitSponsorshipAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            WallaApplication.getInstance().mExitSponsorshipAd = null;
                            finish();
                        }
                    });
                    WallaApplication.getInstance().mExitSponsorshipAd.show();
                } else {
                    finish();
                }
            } else {
                mCurrentMainFragment.mNewsTickerMainContainer.expandNewsTicker();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the extra leave the current page as it is. "slide" is set to "no" and
        // mFirstLoad to true, so the page selection that follows is not counted as a swipe. This
        // method does not call setIntent, so getIntent still returns the launching intent.
        if (intent.getStringExtra(ARG_VERTICAL_ID) != null) {
            WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
            mFirstLoad = true;
            goToVertical(intent.getStringExtra(ARG_VERTICAL_ID));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both prompt request codes are handled here without calling super. resultCode is not
        // used, because the notification state is read again from the system.
        if (requestCode == REQ_CODE_DEVICE_NOTIFICATION_SETTINGS) {
            onReturnedFromDeviceNotificationSettings();
        } else if (requestCode == REQ_CODE_APP_NOTIFICATION_SETTINGS) {
            onReturnedFromAppNotificationSettings();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds the custom header each time the menu is created: the mail button, the menu toggle
     * and the notification bell. It then syncs the title pager with the current page.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.mActionBarMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // A transparent icon keeps the action bar from drawing a default icon next to the custom
        // view.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        LayoutInflater inflator = getLayoutInflater();
        mCustomActionBar = inflator.inflate(R.layout.header_custom, null);
        actionBar.setCustomView(mCustomActionBar);
        // The custom view's parent is cast to Toolbar. Its padding and content insets are zeroed
        // so the header can span the full bar width.
        Toolbar parent = (Toolbar) mCustomActionBar.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        ((TextView) mCustomActionBar.findViewById(R.id.new_mail_counter))
                .setTypeface(Fonts.getInstance(mContext).getmAlmonBold());

        RelativeLayout mailContainer = (RelativeLayout) mCustomActionBar.findViewById(R.id.mail_header_container);

        // A mail tap sends a tag-manager click and a Google Analytics event, then goes to the
        // login flow.
        mailContainer.setOnClickListener(v -> {

            AnalyticsTagManager.sendClickEvent(mContext, "navigation_bar", "mail_button", this);

            WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                    Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_ACTION_MAIL_FROM_MENU_HEADER, 0L);
            navigateToLogin(mContext);
        });

        final ImageView toggleItemMenu = (ImageView) mCustomActionBar.findViewById(R.id.item_header_toggle_menu);
        toggleItemMenu.setOnClickListener(view -> toggleItemMenu());

        NotificationBell notificationBell = (NotificationBell) mCustomActionBar
                .findViewById(R.id.item_header_notifications);
        // The bell's callback opens the SettingsDialog activity and logs a notifications-menu
        // click.
        mNotificationBell = new NotificationBellLogic(this, notificationBell, () -> {
            Intent intent = new Intent(MainScreen.this, SettingsDialog.class);
            startActivity(intent);

            AnalyticsTagManager.sendClickEvent(MainScreen.this, "navigation_bar", "notifications_menu",
                    MainScreen.this);
        });

        initTitlePager();

        return true;
    }

    /**
     * Unknown menu ids map to index 0 through getVerticalIndex. refreshVertical runs before the
     * jump, while mCurrentPosition still holds the old page, so the target is refreshed only when
     * it lies within one page of it. For example, from page 5 a target of 4 is refreshed, but a
     * target of 2 is not.
     */
    @Override
    protected void onMenuItemClicked(int groupId, String menuItemId) {
        int titleInd = getVerticalIndex(menuItemId);
        mCurrVerticalSummary = WallaAPI.getInstance(this).mReversedVerticalSummaries.get(titleInd);
        refreshVertical(titleInd);
        WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
        mFirstLoad = true;
        mViewPager.setCurrentItem(titleInd, false);

        // The event label is ANALYTICS_UI_ACTION_MENU_VERTICAL with the target vertical's NewMedia
        // filled in.
        String eventLabel = String.format(Consts.ANALYTICS_UI_ACTION_MENU_VERTICAL, mCurrVerticalSummary.NewMedia);
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                Consts.ANALYTICS_UI_ACTION_CLICK, eventLabel, 0L);
        AnalyticsTagManager.sendMenuClickEvent(this, "homepage", "1", this);
    }

    /**
     * The order matters. The launch counter is raised before any prompt can read it, and the
     * prompt and push promo flags are set at the end of init, before the posted tryShowSponsorship
     * or any ad-load callback reaches showNotificationsPrompts.
     */
    private void init() {
        incrementAppLaunchCounter();
        initSponsorship();
        initMenu();
        initViewPager();
        initSekindo();
        initVideoLoader();
        checkShouldShowNotificationsPrompts();
        checkShouldShowPushPromo();
    }

    /**
     * The count starts from 0, so the first launch stores 1. showNotificationsPrompts requires a
     * count above 2, so prompts can appear on the third launch at the earliest.
     */
    private void incrementAppLaunchCounter() {
        PrefManager.checkInitializationAndInit(this);
        int appLaunches = PrefManager.getInstance().getInt("app_launch_count_v2", 0);
        PrefManager.getInstance().setInt("app_launch_count_v2", appLaunches + 1);
    }

    /**
     * A sponsorship interstitial is requested only when fusion is on and the API is initialized
     * with its summary map. The media zone comes from the summary keyed "0" and stays null when
     * that key is missing. "first_view" is added to the shared ad extras for this request and
     * removed once the load callback runs.
     */
    public void initSponsorship() {
        final WallaApplication wallaApplication = WallaApplication.getInstance();
        if (wallaApplication.mIsFusionOn && wallaApplication.getWallaApi() != null
                && wallaApplication.getWallaApi().isInitialize()
                && wallaApplication.getWallaApi().mHashMapVertialSummaries != null) {
            VerticalSummary vertical = wallaApplication.getWallaApi().mHashMapVertialSummaries.get("0");
            String mediazone = null;
            wallaApplication.mAdsExtraParams.put("first_view", "yes");
            if (vertical != null) {
                mediazone = vertical.MediaZone;
            }
            new AdLayout(mediazone, wallaApplication, true, true, wallaApplication.mAdsExtraParams)
                    .registerForInterstitialAd(new FullscreenAdListener() {
                        @Override
                        public void onAdLoaded(PublisherInterstitialAd interstitial) {
                            // The prompts start here only when the callback receives no
                            // interstitial and the onboarding is not showing.
                            if (interstitial == null && !isPikudAorefOnBoardingShown) {
                                showNotificationsPrompts();
                            }
                            // The ad is kept on the application object; tryShowSponsorship reads
                            // it from there.
                            wallaApplication.mSponsorshipAd = interstitial;
                            wallaApplication.mSponsorshipLoaded = true;
                            wallaApplication.mAdsExtraParams.remove("first_view");
                            tryShowSponsorship();
                        }
                    }, "sponsorship_mobile_app", this, true);
        } else {
            // Without fusion no sponsorship is requested. The loaded flag is set with a null ad,
            // and tryShowSponsorship is posted so it runs after init has finished.
            wallaApplication.mSponsorshipAd = null;
            wallaApplication.mSponsorshipLoaded = true;
            // By the time the posted call runs, onCreate has returned and both prompt flags have
            // been set.
            mHandler.post(() -> tryShowSponsorship());
        }
    }

    /**
     * Page selection drives everything that follows: it cancels the pending ads call, may show an
     * interstitial, updates the current summary and the title pager, sends analytics, pauses
     * video, and schedules setAdsCallBack 100 ms later.
     */
    public void initViewPager() {

        mViewPager = (JazzyViewPager) findViewById(R.id.content_pager);
        mPagerAdapter = new MainFragmentAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter keeps a reference to the pager it feeds.
        mPagerAdapter.mJazzy = mViewPager;
        // Keeps one page on each side of the current one alive. This matches refreshVertical,
        // which acts only within one page of mCurrentPosition.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int pos) {

                try {

                    if (mAdsRunable != null)
                        mAdsHandler.removeCallbacks(mAdsRunable);
                    // The delayed call can run after the fragment is gone, so a null inside it is
                    // swallowed.
                    mAdsRunable = () -> {
                        try {
                            setAdsCallBack();
                        } catch (NullPointerException e) {
                            // the fragment may already be gone by the time the delayed call runs
                        }
                    };

                    if (mIsSponsorshipDone)
                        tryShowInterstitial(MainScreen.this);

                    hideAdViews();
                    endAppIndexingAction();
                    // mCurrentPosition must be updated before sendAnalytics and the delayed ads
                    // call, because both read the current page through it.
                    mCurrentPosition = pos;
                    mCurrVerticalSummary = WallaAPI.getInstance(MainScreen.this).mReversedVerticalSummaries
                            .get(pos);

                    if (mTitlePager != null) {
                        mTitlePager.setCurrentItem(pos, false);
                        // The action bar takes the vertical's Color string, parsed by
                        // Color.parseColor.
                        changeActionBarColor(Color.parseColor(mCurrVerticalSummary.Color));
                    }

                    if (!mFirstLoad) {
                        WallaApplication.getInstance().mAdsExtraParams.put("slide", "yes");
                    } else {
                        mFirstLoad = false;
                    }
                    sendAnalytics();
                    // With true, both branches of setVideoState pause, so the main fragment's
                    // video is paused on every page change.
                    setVideoState(true);

                    // The 100 ms delay lets the newly selected fragment settle. Another selection
                    // within that time cancels this call.
                    mAdsHandler.postDelayed(mAdsRunable, 100);

                } catch (NullPointerException e) {
                    Log.d("A", "onPageSelected: +");
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The extra selects a page by vertical ID. Without it the pager opens on the last page,
        // index count - 1.
        if (getIntent().getStringExtra(ARG_VERTICAL_ID) != null) {
            goToVertical(getIntent().getStringExtra(ARG_VERTICAL_ID));
        } else {
            mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1, false);
            mCurrVerticalSummary = WallaAPI.getInstance(this).mReversedVerticalSummaries
                    .get(mPagerAdapter.getCount() - 1);
        }
        // The application-wide summary is taken from the last index, whichever page was opened
        // above.
        WallaApplication.getInstance().mCurrVerticalSummary = WallaAPI.getInstance(this).mReversedVerticalSummaries
                .get(mPagerAdapter.getCount() - 1);

    }

    /**
     * With fusion on, requests the exit interstitial. When it loads it is stored on the
     * application and used by onBackPressed; if it never loads, back simply finishes.
     */
    private void initSekindo() {
        if (WallaApplication.getInstance().mIsFusionOn) {
            String s = "performance/Sekindo/";
            new AdLayout(GeneralUtils.getFullAdUnit(s), WallaApplication.getInstance(), true, true,
                    WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds())
                            .registerForInterstitialAd(new FullscreenAdListener() {
                                @Override
                                public void onAdLoaded(PublisherInterstitialAd interstitial) {
                                    WallaApplication.getInstance().mExitSponsorshipAd = interstitial;
                                }
                            }, "Exit_Sponsership", mContext, true);
        }
    }

    /**
     * Inflated once without a parent and kept on the application object for the video player.
     */
    private void initVideoLoader() {
        WallaApplication.getInstance().mVideoPlayerProgressView = getLayoutInflater().inflate(R.layout.video_loading,
                null);
    }

    /**
     * With no saved version, the prompts are shown. Otherwise they are shown only when the remote
     * setting's version is higher than the saved one: remote "3.1" against saved "3.0" gives true,
     * and equal versions give false. updateNotificationsPromptVersion saves the remote value after
     * the user answers, so the prompts return only after the remote version is raised.
     */
    private void checkShouldShowNotificationsPrompts() {

        String settingStringPopupVersion = WallaNewsSettings.getInstance()
                .getSettingString("device_notification_popup_version");
        String savedStringPopupVersion = WallaApplication.getInstance().getSharedPrefs().getPrefString(
                "device_notification_popup_version",
                null);
        if (TextUtils.isEmpty(savedStringPopupVersion)) {

            shouldShowNotificationsPrompts = true;
        } else {

            Version settingVersionPopupVersion = new Version(settingStringPopupVersion);
            shouldShowNotificationsPrompts = settingVersionPopupVersion.isHigherThan(savedStringPopupVersion);
        }
        log("checkShouldShowNotificationsPrompts: " + shouldShowNotificationsPrompts);
    }

    /**
     * Boolean.parseBoolean is true only for the text "true" in any letter case, so a missing or
     * different setting keeps the promo off. Even with the flag on, the launching intent must
     * carry show_push_promo set to true.
     */
    private void checkShouldShowPushPromo() {

        Intent intent = getIntent();
        if (intent == null)
            return;

        shouldShowPushPromo = Boolean
                .parseBoolean(WallaNewsSettings.getInstance().getSettingString("feature_flag_push_promo"));
        if (!shouldShowPushPromo)
            return;

        shouldShowPushPromo = intent.getBooleanExtra("show_push_promo", false);
        log("checkShouldShowPushPromo: " + shouldShowPushPromo);
    }

    /**
     * Moves the title pager to the pager's current page and colors the action bar from that page's
     * summary. If the summary is not set yet, it is filled from that index.
     */
    protected void initTitlePager() {
        super.initTitlePager(this);
        if (mTitlePager != null && mViewPager != null) {
            mTitlePager.setCurrentItem(mViewPager.getCurrentItem(), false);
            if (mCurrVerticalSummary == null) {
                mCurrVerticalSummary = WallaAPI.getInstance(this).mReversedVerticalSummaries
                    .get(mViewPager.getCurrentItem());
            }
            changeActionBarColor(Color.parseColor(mCurrVerticalSummary.Color));
        }
    }

    /**
     * With a stored ad, the loaded flag is cleared and the ad is shown; on close the prompts may
     * start, the ad is dropped, the next interstitial is loaded, and page-change interstitials are
     * unblocked. Without an ad, the prompts may start and the interstitials are unblocked at once.
     */
    private void tryShowSponsorship() {

        if (WallaApplication.getInstance().mSponsorshipAd != null) {
            WallaApplication.getInstance().mSponsorshipAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!isPikudAorefOnBoardingShown) {
                        showNotificationsPrompts();
                    }
                    WallaApplication.getInstance().mSponsorshipAd = null;
                    loadNextInterstitial();
                    mIsSponsorshipDone = true;
                }
            });
            WallaApplication.getInstance().mSponsorshipLoaded = false;
            WallaApplication.getInstance().mSponsorshipAd.show();
        } else {
            if (!isPikudAorefOnBoardingShown) {
                showNotificationsPrompts();
            }
            mIsSponsorshipDone = true;
        }
    }

    /**
     * Linear search by ID; the first match selects that page and its summary. When no ID matches,
     * the page and the summary stay unchanged.
     */
    public void goToVertical(String verticalId) {
        for (int i = 0; i < WallaAPI.getInstance(this).mReversedVerticalSummaries.size(); i++) {
            if (WallaAPI.getInstance(this).mReversedVerticalSummaries.get(i).ID.equals(verticalId)) {
                mViewPager.setCurrentItem(i);
                mCurrVerticalSummary = WallaAPI.getInstance(this).mReversedVerticalSummaries.get(i);
                break;
            }
        }
    }

    /**
     * Returns 0 when no ID matches, so an unknown ID resolves to the first page.
     */
    public int getVerticalIndex(String verticalId) {
        for (int i = 0; i < WallaAPI.getInstance(this).mReversedVerticalSummaries.size(); i++) {
            if (WallaAPI.getInstance(this).mReversedVerticalSummaries.get(i).ID.equals(verticalId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends a swipe event and a page view. It reads mCurrVerticalSummary, so the summary must be
     * set before this runs.
     */
    private void sendAnalytics() {
        WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION,
                Consts.ANALYTICS_UI_ACTION_SWIPE, Consts.ANALYTICS_UI_SWIPE_VERTICALS, 0L);
        WallaApplication.getInstance().sendGoogleAnalyticsPageView(this);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("vertical", mCurrVerticalSummary.NewMedia);
    }

    /**
     * Only the fragment at the last index is looked at, and only when it is a MainFragment. When
     * the current page is not the main fragment, its video is paused whatever the argument;
     * otherwise it follows the argument. For example, onResume on another page still pauses it.
     */
    private void setVideoState(boolean pause) {
        MainFragment currentFragment = null;
        int count = mPagerAdapter.getCount();
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(count - 1);
        if (fragment instanceof MainFragment) {
            currentFragment = (MainFragment) fragment;
        }
        if (currentFragment != null)
            if (!isCurrFragmentIsMainFragment()) {
                currentFragment.pauseVideo(true);
            } else {
                currentFragment.pauseVideo(pause);
            }
    }

    /**
     * Does nothing with fusion off. vertical_name, adUnit and exclusive are put into the shared
     * extras before the AdLayout is built and removed after all placements, so they do not stay in
     * the shared map. exclusive falls back to "not" when the vertical is not cached. Placements
     * run in order: banner (which also sets the kidum strip), floating, vertical strip (which may
     * fetch Taboola items), then the pikud banner.
     */
    public void registerAndShowAds(boolean isOnRefreshing) {

        if (!WallaApplication.getInstance().mIsFusionOn)
            return;

        // Set LBS location to the call
        setUserCurrentLocation();
        mIsOnRefreshing = isOnRefreshing;
        Vertical currVertical = WallaApplication.getInstance().mVerticalCacheList.get(mCurrVerticalSummary.ID);
        WallaApplication.getInstance().mAdsExtraParams.put("vertical_name", mCurrVerticalSummary.NewMedia);
        WallaApplication.getInstance().mAdsExtraParams.put("adUnit", mCurrVerticalSummary.AdUnitPrefix);
        WallaApplication.getInstance().mAdsExtraParams.put("exclusive",
                currVertical != null ? currVertical.Exclusive : "not");
        mCurrentMediaZone = mCurrVerticalSummary.MediaZone;
        mAdLayout = new AdLayout(mCurrentMediaZone, WallaApplication.getInstance(), true, true,
                WallaApplication.getInstance().mAdsExtraParams, getGeoGroupsIds());

        if (mIsSponsorshipDone)
            tryShowInterstitial(this);

        trySetBanner(mAdLayout, mCurrentPosition);
        trySetFloating(mAdLayout, mCurrentPosition);
        trySetVerticalStrip(mAdLayout, mCurrentPosition);
        trySetPikudBanner(mCurrentPosition);
        // On debuggable builds running KitKat or later, WebView contents debugging is turned on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WallaApplication.getInstance().mAdsExtraParams.remove("vertical_name");
        WallaApplication.getInstance().mAdsExtraParams.remove("adUnit");
        WallaApplication.getInstance().mAdsExtraParams.remove("exclusive");

    }

    /**
     * Skipped when pikud notifications are already enabled or the banner flag is off. Only the
     * main fragment or a fragment with id "1" receives the banner, as a row with template 10 and
     * an empty item list.
     */
    private void trySetPikudBanner(int position) {
        if (PikudAorefModule.getInstance().isPikudNotificationEnabled() || !WallaApplication.getInstance().mIsPikudBannerOn) {
            return;
        }

        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        if (fragment == null) {
            return;
        }

        // only the main fragment or the fragment with id "1" gets the banner
        if (!fragment.isMainFragment() && !(fragment.getFragmentId() != null && fragment.getFragmentId().equals("1"))) {
            return;
        }

        ItemsRow bannerItemsRow = new ItemsRow();
        bannerItemsRow.TypeObjectTemplate = 10;
        bannerItemsRow.items = new ArrayList<>();

        fragment.setPikudBanner(bannerItemsRow);
    }

    /**
     * Uses mCurrentPosition rather than the position argument. On the main vertical, one ItemAd is
     * built per settings entry, in map order, with the key as verticalAdEname and the value as
     * mContentID. On any other vertical the map is replaced by the single entry "main" to "0",
     * which gives one strip item.
     */
    private void trySetVerticalStrip(AdLayout adLayout, int position) {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
        LinkedHashMap<String, String> verticalsAdsEnames = WallaNewsSettings.getInstance().getVerticalsAdsEnames();
        if (!mCurrVerticalSummary.ID.equals(Consts.MAIN)) {
            verticalsAdsEnames = new LinkedHashMap<>();
            verticalsAdsEnames.put("main", "0");
        }
        Object[] keys = verticalsAdsEnames.keySet().toArray();
        ArrayList<ItemAd> adsItems = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            ItemAd adItem = new ItemAd();
            adItem.mAdLayout = adLayout;
            adItem.mContentID = verticalsAdsEnames.get(keys[i]);
            adItem.mSpace = "vertical_strip_mobile_app";
            adItem.verticalAdEname = (String) keys[i];

            adsItems.add(adItem);
        }
        if (fragment != null) {
            fragment.setVerticalStrips(adsItems);
        }

        if (WallaApplication.getInstance().mIsTaboolaOn) {
            trySetTaboolaItems(mCurrentPosition);
        }
    }

    /**
     * Skipped while refreshing or when no fragment is registered. Previous ads are removed first,
     * and a top banner is added only when no live item is active. The kidum strip is set either
     * way, using the mAdLayout field, which registerAndShowAds also passes in as adLayout.
     */
    private void trySetBanner(AdLayout adLayout, int position) {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        if (fragment != null && !mIsOnRefreshing) {
            fragment.removePreviousAds();
            if (!fragment.isLiveItemActive()) {

                ItemAd adItem = new ItemAd();
                adItem.mAdLayout = adLayout;
                adItem.mSpace = "top_mobile_app";
                adItem.Type = "banner_item";
                fragment.setBanner(adItem);
            }
        }
        trySetKidumStrip(this.mAdLayout, position);
    }

    /**
     * Unlike the banner, the kidum strip is set during a refresh too.
     */
    private void trySetKidumStrip(AdLayout adLayout, int position) {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        if (fragment != null) {
            ItemAd adItem = new ItemAd();
            adItem.mAdLayout = adLayout;
            adItem.mSpace = "kidum_strip_mobile_app";
            adItem.Type = "banner_item";
            fragment.setKidumStrip(adItem);
        }
    }

    /**
     * Posted so it runs after onResume returns. If the menu has not created the bell by then, no
     * dialog is shown.
     */
    private void handleNotificationBell() {
        mHandler.post(() -> {
            if (mNotificationBell != null) {
                mNotificationBell.showBellDialog();
            }
        });
    }

    /**
     * Needs the fragment's view, since the ad goes into its bottom_floating_container. The
     * container's background follows the theme, and a loaded ad is passed to addBannerAd.
     */
    private void trySetFloating(AdLayout adLayout, int position) {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        if (fragment != null && !mIsOnRefreshing && fragment.getView() != null) {
            FrameLayout floatingAdContainer = (FrameLayout) fragment.getView()
                    .findViewById(R.id.bottom_floating_container);
            setViewBackgroundColorAccordingToTheme(floatingAdContainer);
            adLayout.registerForAdsInline(new WallaAdListener() {
                @Override
                public void onAdLoaded(PublisherAdView ad) {
                    super.onAdLoaded(ad);
                    addBannerAd(ad);
                }
            }, "floating_mobile_app", floatingAdContainer, this);
        }
    }

    /**
     * The page index is captured at request time. Items that arrive after the user has moved to
     * another page are dropped, and errors are ignored.
     */
    private void trySetTaboolaItems(final int position) {
        TaboolaApi.getInstance(mContext).getTaboolaData(new TaboolaApi.OnTaboolaItemsDataReceived() {
            @Override
            public void onReceived(ArrayList<TaboolaItem> items) {
                if (position == mCurrentPosition) {
                    BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
                    if (fragment != null) {
                        fragment.setTaboolaItems(items);
                    }
                }
            }

            @Override
            public void onErrorReceived(String msg) {
            }
        }, mCurrVerticalSummary.NewMedia, mCurrVerticalSummary.Domain);
    }

    /**
     * Also resets "slide" to "no". Only the current page or a direct neighbour is refreshed.
     */
    protected void refreshVertical(int position) {
        WallaApplication.getInstance().mAdsExtraParams.put("slide", "no");
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(position);
        if (fragment != null
                && (position == mCurrentPosition || position == mCurrentPosition + 1 || position == mCurrentPosition - 1)) {
            fragment.startRefresh();
        }
    }

    /**
     * A one-shot preference flag. getCount() is past the last index; ViewPager clamps it, so this
     * lands on the last page.
     */
    private void checkFromSchemeMain() {
        if (WallaApplication.getInstance().getSharedPrefs().getPrefBoolean(Consts.FROM_MAIN_SCHEME, false)) {
            mViewPager.setCurrentItem(mPagerAdapter.getCount());
            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean(Consts.FROM_MAIN_SCHEME, false);
        }
    }

    private void hideAdViews() {
        setViewGone();
    }

    /**
     * Registers this activity as the fragment's ads listener, then asks the fragment to request
     * ads. The fragment later answers through onShowAds with its vertical ID.
     */
    private void setAdsCallBack() {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
        if (fragment != null) {
            try {
                fragment.setShowAdsCallBack(this);
                fragment.requestAdsWhenShow();
            } catch (NullPointerException e) {
                // ads are skipped when the fragment is not ready
            }
        }
    }

    /**
     * Returns false when no fragment is registered for the current page.
     */
    public boolean isCurrFragmentIsMainFragment() {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
        if (fragment != null) {
            return fragment.isMainFragment();
        }
        return false;
    }

    /**
     * The launch count defaults to 1 when missing. With the flag off or 2 launches or fewer, the
     * prompts are skipped and the flow goes straight to the push promo. Otherwise, disabled device
     * notifications take priority over disabled general app notifications; when both are on,
     * nothing is asked.
     */
    private void showNotificationsPrompts() {
        log("showNotificationsPrompts -> shouldShowNotificationsPrompts: " + shouldShowNotificationsPrompts);
        int appLaunches = PrefManager.getInstance().getInt("app_launch_count_v2", 1);
        if (!shouldShowNotificationsPrompts || appLaunches <= 2) {
            onNotificationsPromptFinished();
            return;
        }

        if (!NotificationUtils.isDeviceNotificationsEnabled(this)) {

            showDeviceNotificationsPrompt();

        } else if (!NotificationUtils.isGeneralNotificationEnabled()) {
            showAppNotificationsPromptDialog();
        } else {
            onNotificationsPromptFinished();
        }
    }

    /**
     * Opening the settings returns through onActivityResult with code 1. Cancelling saves the
     * version and records no options and no personal notifications, which turns general
     * notifications off.
     */
    private void showDeviceNotificationsPrompt() {
        log("showDeviceNotificationsPrompt");
        promptDialog = new DeviceNotificationsPromptDialog(this, new DeviceNotificationsPromptDialogCallback() {
            @Override
            public void goToDeviceNotificationsSettings() {

                Nav.openDeviceNotificationSettingsForResult(MainScreen.this, REQ_CODE_DEVICE_NOTIFICATION_SETTINGS);
            }

            @Override
            public void onCancel() {
                updateNotificationsPromptVersion();
                updateAppNotificationsState(AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NONE,
                        false);
            }
        });
        promptDialog.show();
        shouldShowNotificationsPrompts = false;
    }

    /**
     * Proceeding applies the chosen option. Opening the app settings returns with code 2.
     */
    private void showAppNotificationsPromptDialog() {
        log("showAppNotificationsPromptDialog");
        promptDialog = new AppNotificationsPromptDialog(this, new AppNotificationsPromptDialogCallback() {
            @Override
            public void onProceed(AppNotificationsPromptDialog.AppNotificationsPromptOption option,
                    boolean allowPersonal) {
                handleAppNotificationPromptResult(option, allowPersonal);
            }

            @Override
            public void goToAppNotificationsSettings() {
                Nav.openAppSettingsForResult(MainScreen.this, REQ_CODE_APP_NOTIFICATION_SETTINGS);
            }
        });
        promptDialog.show();
        shouldShowNotificationsPrompts = false;
    }

    /**
     * The personal setting is updated first. NONE and the three news options pass through
     * unchanged, and any other option becomes NONE. With NONE, updateAppNotificationsState still
     * enables general notifications when isPersonal is true. The version is saved last.
     */
    private void handleAppNotificationPromptResult(AppNotificationsPromptDialog.AppNotificationsPromptOption option,
            boolean isPersonal) {
        log("handleAppNotificationPromptResult -> Option: " + option.name() + " | IsPersonal: " + isPersonal);
        updatePersonalNotificationSetting(isPersonal, null);
        updateAppNotificationsState(option == AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NONE ? option
                : (option != AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NEWS
                        && option != AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_URGENT_NEWS
                                && option != AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NEWS_AND_URGENT)
                                        ? AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NONE
                                        : option,
                isPersonal);
        updateNotificationsPromptVersion();
    }

    /**
     * The device state is read again after returning. When it is on, personal notifications and
     * the combined news option are enabled; when it is off, general notifications are turned off.
     * The version is saved either way.
     */
    private void onReturnedFromDeviceNotificationSettings() {
        log("onReturnedFromDeviceNotificationSettings");

        boolean isOn = NotificationUtils.isDeviceNotificationsEnabled(this);
        log("onReturnedFromDeviceNotificationSettings -> isOn: " + isOn);
        if (isOn) {
            updatePersonalNotificationSetting(true, null);
            updateAppNotificationsState(AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NEWS_AND_URGENT, true);
        } else {
            updateAppNotificationsState(AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NONE, false);
        }

        updateNotificationsPromptVersion();
    }

    /**
     * This path only records the version. It does not call onNotificationsPromptFinished, so the
     * push promo is not opened from here.
     */
    private void onReturnedFromAppNotificationSettings() {
        log("onReturnedFromAppNotificationSettings");

        updateNotificationsPromptVersion();
    }

    /**
     * Each news option passes the topic strings shown to NotificationUtils. With no option,
     * general notifications follow isPersonal. Every branch ends in onNotificationsPromptFinished.
     */
    private void updateAppNotificationsState(AppNotificationsPromptDialog.AppNotificationsPromptOption option,
            boolean isPersonal) {
        log("updateAppNotificationsState -> Option: " + option.name());
        if (option == AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NEWS_AND_URGENT) {
            NotificationUtils.setGeneralNotificationEnabled(true, "1", "61");
            log("updateAppNotificationsState -> OPTION_NEWS_AND_URGENT -> DONE");
        } else if (option == AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_NEWS) {
            NotificationUtils.setGeneralNotificationEnabled(true, "1");
            log("updateAppNotificationsState -> OPTION_NEWS -> DONE");
        } else if (option == AppNotificationsPromptDialog.AppNotificationsPromptOption.OPTION_URGENT_NEWS) {
            NotificationUtils.setGeneralNotificationEnabled(true, "61");
            log("updateAppNotificationsState -> OPTION_URGENT_NEWS -> DONE");
        } else if (isPersonal) {
            NotificationUtils.setGeneralNotificationEnabled(true);
            log("updateAppNotificationsState -> PERSONAL ONLY -> DONE");
        } else {
            NotificationUtils.setGeneralNotificationEnabled(false);
            log("updateAppNotificationsState -> OPTION_NONE -> DONE");
        }
        onNotificationsPromptFinished();
    }

    /**
     * Stores the current remote version, which checkShouldShowNotificationsPrompts compares
     * against on later launches.
     */
    private void updateNotificationsPromptVersion() {
        log("updateNotificationsPromptVersion");
        String settingsStringPopupVersion = WallaNewsSettings.getInstance()
                .getSettingString("device_notification_popup_version");
        WallaApplication.getInstance().getSharedPrefs().setPrefString(
                "device_notification_popup_version", settingsStringPopupVersion);
    }

    private void onNotificationsPromptFinished() {
        log("onNotificationsPromptFinished");
        showPushPromoDialog();
    }

    /**
     * A no-op unless the flag is set, and the flag is cleared once the dialog is shown. The title
     * falls back to a string resource when push_title is empty; the message is taken from
     * push_content as it is, possibly null.
     */
    private void showPushPromoDialog() {

        if (!shouldShowPushPromo)
            return;

        String title = getIntent().getStringExtra("push_title");
        if (TextUtils.isEmpty(title))
            title = getResources().getString(R.string.push_promo_title);

        String message = getIntent().getStringExtra("push_content");

        pushPromoDialog = new PushPromoDialog(this, title, message);
        pushPromoDialog.show();
        shouldShowPushPromo = false;
    }

    /**
     * The listeners go on the header's first child. If a lookup comes back null, the remaining
     * listeners are not set and the exception is swallowed.
     */
    @Override
    public void onHeaderInstantiate(View headerView) {
        try {
            View parent = ((ViewGroup) headerView).getChildAt(0);
            parent.findViewById(R.id.vertical_title_slogan).setOnClickListener(this);
            parent.findViewById(R.id.vertical_title).setOnClickListener(this);
            parent.findViewById(R.id.vertical_main_logo).setOnClickListener(this);
        } catch (NullPointerException e) {
            // header views may be missing
        }
    }

    /**
     * Callbacks whose ID differs from the current vertical are ignored, so a fragment reporting
     * after the user has swiped away does not place ads on the wrong page.
     */
    @Override
    public void onShowAds(String verticalId) {

        if (mCurrVerticalSummary.ID.equals(verticalId)) {
            initMailCount();
            registerAndShowAds(false);
            sendPageIndexing();
        }
    }

    private void sendPageIndexing() {
        if (mCurrVerticalSummary != null) {
            if (mCurrVerticalSummary.ID.equals("main")) {
                setAppIndexAction(mCurrVerticalSummary.Name,
                        Uri.parse(String.format("android-app://com.solledex/walla/%s", mCurrVerticalSummary.ID)),
                        Uri.parse("http://" + mCurrVerticalSummary.Domain));
            } else {
                setAppIndexAction(mCurrVerticalSummary.Name, Uri.parse(String.format(
                        "android-app://com.solledex/walla/vertical?verticalId=%s", mCurrVerticalSummary.ID)),
                        Uri.parse("http://" + mCurrVerticalSummary.Domain));
            }
        }
    }

    /**
     * Any header view registered in onHeaderInstantiate scrolls the current page back to the top.
     */
    @Override
    public void onClick(View view) {
        BaseWallaFragment fragment = mPagerAdapter.getRegisteredFragment(mCurrentPosition);
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    /**
     * Returns null while no vertical is selected. Otherwise it fills the shared builder with the
     * current summary, its name and the screen type, and returns that same builder.
     */
    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {

        if (mCurrVerticalSummary == null)
            return null;

        String screenName = mCurrVerticalSummary.Name;
        String type = mCurrVerticalSummary.ID.equals(Consts.MAIN) ? "homepage"
                : "vertical_screen";

        mAnalyticsBuilder.setVerticalSummary(mCurrVerticalSummary).setScreenName(screenName).setScreenType(type);
        return mAnalyticsBuilder;
    }

    /**
     * On the main page, the category is the name of the summary for the row's groupID. Elsewhere,
     * groupID "0" uses the parent summary's name, and any other groupID uses the name of that
     * category inside the parent summary. Marketing items are labelled "commercial" and all others
     * "regular".
     */
    @Subscribe
    public void getAnalyticsItemClickEvent(AnalyticsTagEvent event) {

        Item item = event.getItem();
        final String category;

        if (event.isMain()) {
            category = ((VerticalSummary) event.getVerticalSummaryHashMap().get(event.getItemsRow().groupID)).Name;
        } else {
            if (event.getItemsRow().groupID.equals("0")) {
                category = ((VerticalSummary) event.getVerticalSummaryHashMap()
                        .get(event.getItemsRow().parentGroupId)).Name;
            } else {
                category = ((VerticalSummary) event.getVerticalSummaryHashMap().get(event.getItemsRow().parentGroupId))
                        .getCategory(event.getItemsRow().groupID).Name;
            }
        }

        AnalyticsTagManager.sendItemClickEvent(mContext,
                event.isMain() ? "homepage_clicks"
                        : "vertical_page_clicks",
                category, (item.IsMarketingContent ? "commercial" : "regular"), item, this);
    }

    @Subscribe
    public void sendElectionsMenuClickEvent(AnalyticsElectionsMenuTagEvent event) {
        AnalyticsTagManager.sendElectionsMenuClickEvent(mContext, event.getCategory(), event.getLabel(),
                event.getEventPosition(), this);
    }

    /**
     * The current vertical's Name goes with the promo click.
     */
    @Subscribe
    public void sendPikudPromoEvent(AnalyticsPikudPromoEvent event) {
        AnalyticsTagManager.sendPikudPromoClickEvent(mContext, event.getCategory(), event.getAction(),
                mCurrVerticalSummary.Name);
    }

    /**
     * Blocks the notification prompts that the sponsorship callbacks would otherwise start.
     */
    @Subscribe
    public void onPikudOnBoardingShown(PikudOnBoardingShowEvent event) {
        isPikudAorefOnBoardingShown = true;
    }

    @Subscribe
    public void onPikudOnBoardingDismissed(PikudOnBoardingDismissEvent event) {
    }

    @Override
    public void onInterstitialClosed(AdLayout adLayout) {
    }
}
