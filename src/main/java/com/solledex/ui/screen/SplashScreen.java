/*
 * Launch screen that loads startup data and then hands off to the main screen, a force-update
 * screen or a deep link. onResume either reuses data already held on the application object or
 * loads app settings and then calls initDataAfterAppSetting. That method requests vertical
 * summaries and main-screen templates in parallel, and whichever finishes second fetches main page
 * content; when Fusion is on, a sponsorship interstitial is also loaded. Each completion calls
 * goToNextScreen, which proceeds only once all four pieces are ready, while a progress bar
 * advances by a fixed share per stage.
 */
package com.solledex.ui.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.lorlemex.api.bluekei.BlueKeiManager;
import com.lorlemex.api.cooladata.CoolaDataManagerApi;
import com.lorlemex.fusionads.FusionSettings;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.LogWidget;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.IWallaAppSettingsListener;
import com.lorlemex.shared.WallaAppSettings;
import com.lorlemex.utils.AppsFlyerUtils;
import com.lorlemex.widgets.screens.ForceUpdateScreen;
import com.solledex.GcmBroadcastReceiver;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.FullscreenAdListener;
import com.solledex.network.api.WallaAPI;
import com.solledex.network.api.parsers.MainPageParser;
import com.solledex.chartbeat.ChartbeatTracker;
import com.solledex.objects.performance.Performance;
import com.solledex.ui.base.displayHelpers.ThemeDisplay;
import com.solledex.ui.dialogs.DialogBuilder;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.ui.listeners.IMainPageTemplateListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Dialogs;
import com.solledex.utils.Enums;
import com.solledex.utils.Fonts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaMainScreenTemplates;
import com.solledex.utils.WallaNewsSettings;
import com.solledex.utils.WallaUrlScheme;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SplashScreen extends AppCompatActivity {

    // ----- Local Members ----- //
    private ProgressBar mProgressBar;
    private TextView mPercentage;
    /**
     * Set by the templates and summaries callbacks, or directly in onResume when both are already
     * available. The callback that finds the other flag already set is the one that requests main
     * page content.
     */
    private boolean mTemplatesLoaded = false;
    private boolean mSummariesLoaded = false;
    private Context mContext;
    private String mUriScheme = null;
    /**
     * Taken from the launch intent and passed to scheme parsing, both for a stored scheme URL and
     * for a deferred app link.
     */
    private boolean mIsOpenNotifications = false;
    private Dialogs mDialogs = null;
    /**
     * Set once the general error dialog is shown and never cleared here, so later failures in this
     * activity instance do not stack more dialogs.
     */
    private boolean mContentDialogIsShowing = false;
    /**
     * True between onResume and onPause; dialogs are only shown while it is true, and the theme
     * dialog is skipped otherwise.
     */
    private boolean mIsRunning = false;
    private Performance mPerformance;
    protected LogWidget mVisualLog;
    private int mCurrentPercentage = 0;
    /**
     * Set by setSessionType when no version was saved before; the AppsFlyer conversion callback
     * reads it to decide whether to send app_install.
     */
    private boolean mIsNewInstall;
    /**
     * Progress shares per stage, indexed by the PER_ constants. They add up to 15+25+10+35+15 =
     * 100, so one pass through every stage ends at exactly 100%.
     */
    private final int PERCENTAGES[] = {15, 25, 10, 35, 15};
    private final int PER_START = 0, PER_MAIN_PAGE = 1, PER_MAIN_PAGE_CONTENT = 2;
    private final int PER_VERTICAL = 3, PER_END = 4;

    // ----- Overrides ----- //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Feeds launcher timing to the Firebase Performance app-start trace; onStart and onResume
        // record their own points the same way.
        AppStartTrace.setLauncherActivityOnCreateTime("com.solledex.ui.screen.SplashScreen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Clears the loaded flags and cached data held on the application, so the completion
        // checks in onResume and goToNextScreen start from an unloaded state.
        WallaAppSettings.getInstance().setIsSettingsLoaded(false);
        mPerformance = new Performance("SplashScreen");
        WallaApplication wallaApplication = WallaApplication.getInstance();
        wallaApplication.mSponsorshipLoaded = false;
        wallaApplication.getWallaApi().mVertialSummaries = null;
        wallaApplication.mMainObjectCache = null;
        wallaApplication.sendDeviceId();

        mDialogs = new Dialogs();
        mContext = this;

        setView();
        // Resets the stored session cookie value to "init" each time this screen is created.
        WallaApplication.getInstance().getSharedPrefs().setPrefString("taboolaResponseSessionCookie", "init");
    }

    // ----- Local Methods ----- //

    private void setView() {
        // Progress widgets must be bound before any stage calls increasePercentage.
        setPercentage();
        initVisualLog();
    }

    private void setPercentage() {
        mProgressBar = (ProgressBar) findViewById(R.id.splash_screen_progress_bar);
        mPercentage = (TextView) findViewById(R.id.splash_screen_percentage_tv);
        mPercentage.setTypeface(Fonts.getInstance(this).mAlmonBold);
        mPercentage.setText("0%");
    }

    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solledex.ui.screen.SplashScreen");
        super.onResume();
        mPerformance.startTrace("onResume");
        mIsRunning = true;
        // Without a network only the network dialog is shown. No loading starts and the onResume
        // trace is not ended.
        if (!WallaApplication.getInstance().isNetworkAvail()) {
            showNetworkErrorDialog();
        } else {
            final Intent intent = getIntent();

            // A missing extra defaults to false, so the field only changes when the launch came
            // from a notification.
            if (intent.getBooleanExtra(Consts.OPENED_FROM_NOTIFICATION, false)) {
                mIsOpenNotifications = intent.getBooleanExtra(Consts.OPENED_FROM_NOTIFICATION, false);
            }

            // An explicit scheme URL extra wins over the intent's data URI. A non-null result
            // later routes goToNextScreen to scheme parsing instead of the main screen.
            if (intent.getStringExtra(Consts.SCHEME_URL) != null) {
                mUriScheme = intent.getStringExtra(Consts.SCHEME_URL);
            } else {
                mUriScheme = intent.getDataString();
            }
            // Diagnostic logs with one check per state: settings, vertical summaries, templates
            // and sponsorship. A positive number means present and a negative number means absent.
            if (WallaAppSettings.isSettingsLoaded()) {
                Log.d("wallatest", "1");
            } else {
                Log.d("wallatest", "-1");
            }
            if (WallaApplication.getInstance().getWallaApi().mVertialSummaries != null) {
                Log.d("wallatest", "2");
            } else {
                Log.d("wallatest", "-2");
            }
            if (WallaMainScreenTemplates.getInstance() != null) {
                Log.d("wallatest", "3");
            } else {
                Log.d("wallatest", "-3");
            }
            if (WallaApplication.getInstance().mSponsorshipLoaded) {
                Log.d("wallatest", "4");
            } else {
                Log.d("wallatest", "-4");
            }

            // Three paths. Settings and data are both cached: finish directly or load the
            // sponsorship. Settings are cached but data is not: load the data. No settings: load
            // settings first, then the data.
            if (WallaAppSettings.isSettingsLoaded()) {
                if (WallaApplication.getInstance().getWallaApi().isInitialize() && WallaMainScreenTemplates.getInstance() != null) {
                    mTemplatesLoaded = true;
                    mSummariesLoaded = true;
                    if (WallaApplication.getInstance().mSponsorshipLoaded) {
                        goToNextScreen();
                    } else {
                        if (WallaApplication.getInstance().mIsFusionOn) {
                            loadSponsorship();
                        } else {
                            WallaApplication.getInstance().mSponsorshipAd = null;
                            WallaApplication.getInstance().mSponsorshipLoaded = true;
                        }
                    }
                } else {
                    initDataAfterAppSetting();
                }
            } else {
                // Feature flags are applied before initDataAfterAppSetting because that method
                // reads the Fusion, CoolaData and Chartbeat switches.
                mPerformance.startTrace("init_settings");
                WallaNewsSettings.init(new IWallaAppSettingsListener() {
                    @Override
                    public void onFinishedLoad() {
                        mPerformance.endTrace("init_settings");
                        WallaApplication.getInstance().setFeatureFlags();
                        initDataAfterAppSetting();
                    }
                });
            }
            // Routes Logger output to the on-screen log widget, which exists only on debug
            // devices.
            if (mVisualLog != null)
                Logger.LogListener = mVisualLog;

            // If a deferred app link with a target URI arrives, it is parsed as a scheme and the
            // splash closes. This runs alongside the normal loading.
            AppLinkData.fetchDeferredAppLinkData(this.getApplicationContext(), new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    if (appLinkData != null) {
                        if (appLinkData.getTargetUri() != null) {
                            String uriScheme = appLinkData.getTargetUri().toString();
                            WallaUrlScheme.getInstance().schemeParse(uriScheme, mContext, mIsOpenNotifications);
                            finish();
                        }
                    }
                }
            });
            mPerformance.endTrace("onResume");
        }
    }

    /**
     * Clears mIsRunning so callbacks that finish while paused do not show dialogs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        Calendar cal = Calendar.getInstance();
        // Stored as epoch milliseconds written out as a decimal string.
        WallaApplication.getInstance().getSharedPrefs().setPrefString("foregroundtime", String.valueOf(cal.getTime().getTime()));
    }

    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solledex.ui.screen.SplashScreen");
        super.onStart();
    }

    /**
     * Fetches the main page JSON array through the application's Volley queue. It is only called
     * once both summaries and templates have loaded.
     */
    private void getMainPageContent() {
        mPerformance.startTrace("get_main_page_content");
        final String url = Helpers.getMainApiUrl(this);
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Adds the 10% main-page-content share.
                increasePercentage(PERCENTAGES[PER_MAIN_PAGE_CONTENT]);
                MainPageParser parser = new MainPageParser(response);
                // A non-null cache is the fourth condition goToNextScreen waits for.
                WallaApplication.getInstance().mMainObjectCache = parser.getResult();
                goToNextScreen();
                mPerformance.endTrace("get_main_page_content");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = "Error loading data from : " + url + " , due to : " + error.getMessage();

                Map<String, String> extras = new HashMap<>();
                extras.put("errorMessage", errorMsg);
                Exception exception = new Exception("getJsonObject : MainFragment.java");
                // Failures are reported to the logger with the URL and cause, then the user gets
                // the restart-or-exit dialog.
                Logger.lCapture("getJsonObject", exception, extras, Log.ERROR);

                Logger.updateVisualLog(LogLevel.Error, "api", errorMsg);
                showGeneralErrorDialog();
                mPerformance.endTrace("get_main_page_content");
            }
        });
        WallaApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Called from every completion path: onResume with cached data, the main page response and the
     * sponsorship ad load. Only the call that finds all four conditions true moves on; the others
     * just record a trace.
     */
    private void goToNextScreen() {
        mPerformance.startTrace("go_to_main_screen");
        // Example: with Fusion on, content and sponsorship load in parallel. If content arrives
        // first, sponsorship is still false and nothing happens; the later onAdLoaded call then
        // passes the check.
        if (mSummariesLoaded && mTemplatesLoaded && WallaApplication.getInstance().mSponsorshipLoaded && WallaApplication.getInstance().mMainObjectCache != null) {
            tryInitAppsFlyerSDK();
            increasePercentage(PERCENTAGES[PER_END]);
            // A forced update takes priority over deep links and the main screen.
            if (WallaApplication.getInstance().mIsForceUpdate) {
                Intent i = new Intent(SplashScreen.this, ForceUpdateScreen.class);
                i.putExtra("force_update_url_key", WallaNewsSettings.getInstance().getSettingString("force_update_url"));
                startActivity(i);
                finish();
            } else {
                // The splash is finished before scheme parsing so the screen that parsing opens
                // does not sit on top of it.
                if (mUriScheme != null) {
                    finish();
                    WallaUrlScheme.getInstance().schemeParse(mUriScheme, this, mIsOpenNotifications);
                } else {
                    WallaApplication.getInstance().sendGoogleAnalyticsEvent(Consts.ANALYTICS_UI_ACTION, Consts.ANALYTICS_UI_ACTION_CLICK, Consts.ANALYTICS_UI_APPLICATION_LAUNCH, 0L);
                    // The theme dialog appears only on the first launch that reaches this point.
                    // Its dismissal saves the flag and then opens the main screen.
                    if (WallaApplication.getInstance().getSharedPrefs().getPrefBoolean("themisdialogshowed", false)) {
                        startMainActivity();
                    } else {
                        // Posted to the UI thread because this method can run from network
                        // callbacks. If the activity is paused, the dialog is skipped and the main
                        // screen opens directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsRunning) {
                                    mDialogs.getThemeDialog(SplashScreen.this, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            WallaApplication.getInstance().getSharedPrefs().setPrefBoolean("themisdialogshowed", true);
                                            startMainActivity();
                                        }
                                    }).show();
                                } else {
                                    startMainActivity();
                                }
                            }
                        });
                    }

                }
            }
        }
        mPerformance.endTrace("go_to_main_screen");
    }

    /**
     * Applies the chosen theme before launching the main screen, then removes the splash from the
     * back stack.
     */
    private void startMainActivity() {
        ThemeDisplay.getInstance().setTheme(this);
        Intent i = new Intent(SplashScreen.this, MainScreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Runs once settings are available. It sets up analytics SDKs and Fusion, then starts the
     * summaries and templates loads without waiting for them.
     */
    private void initDataAfterAppSetting() {
        mPerformance.startTrace("init_data_after_app_setting");
        // Adds the 15% start share; the other shares are added as each asynchronous stage
        // finishes.
        increasePercentage(PERCENTAGES[PER_START]);
        String flvplUrl = WallaNewsSettings.getInstance().getSettingString("flvpl");
        String flvplUrlLive = WallaNewsSettings.getInstance().getSettingString("flvpl_live");
        String vastGoogleUrl = WallaNewsSettings.getInstance().getSettingString("dfp_google_video_ads_url");

        CoolaDataManagerApi.getInstance().setIsSDKActive(WallaApplication.getInstance().mIsCoolaDataOn);
        BlueKeiManager.getInstance(this).sendInitialValues();

        if (WallaApplication.getInstance().mIsCharbeatOn) {
            ChartbeatTracker.init(this);
        }

        // With Fusion off, the sponsorship condition is met immediately with no ad, so
        // goToNextScreen waits only for the other three pieces.
        if (WallaApplication.getInstance().mIsFusionOn) {
            WallaApplication.getInstance().mFusionSettings = new FusionSettings(flvplUrl, flvplUrlLive, vastGoogleUrl);
            setSessionType();
        } else {
            WallaApplication.getInstance().mSponsorshipAd = null;
            WallaApplication.getInstance().mSponsorshipLoaded = true;
        }

        // Any failure while starting the registration service is ignored so loading continues.
        try {
            setRegistrationID();
        } catch (Exception ex) {

        }
        mPerformance.startTrace("load_vertical_summaries");
        // On failure the error dialog is shown and main page content is never requested. On
        // success, main page content is requested if templates are already in.
        WallaAPI.getInstance(getApplicationContext()).loadVerticalSummaries(new IGeneralListener() {
            @Override
            public void onDone(int source, int data) {
                mPerformance.endTrace("load_vertical_summaries");
                increasePercentage(PERCENTAGES[PER_VERTICAL]);
                if (data == Enums.ListenerStatus.Fail.getIntListenerStatus()) {
                    showGeneralErrorDialog();
                } else {
                    mSummariesLoaded = true;
                    if (mTemplatesLoaded) {
                        getMainPageContent();
                    }
                }
                // This runs only after the summaries succeeded and when Fusion is on. loadSponsorship
                // shows the error dialog itself when the API is not initialized.
                if (mSummariesLoaded && WallaApplication.getInstance().mIsFusionOn) {
                    loadSponsorship();
                }
            }
        });

        mPerformance.startTrace("load_main_screen_templates");
        // Mirrors the summaries callback: the second of the two to finish triggers
        // getMainPageContent.
        WallaMainScreenTemplates.getInstance().loadMainScreenTemplates(new IMainPageTemplateListener() {
            @Override
            public void onMainPageGetTemplateComplete() {
                mPerformance.endTrace("load_main_screen_templates");
                increasePercentage(PERCENTAGES[PER_MAIN_PAGE]);
                mTemplatesLoaded = true;
                if (mSummariesLoaded) {
                    getMainPageContent();
                }
            }
        });
        mPerformance.endTrace("init_data_after_app_setting");
    }

    /**
     * Builds an interstitial ad request using the ad unit prefix of the vertical summary keyed
     * "0". Only a successful load advances the flow, by calling goToNextScreen.
     */
    public void loadSponsorship() {
        if (WallaApplication.getInstance().getWallaApi().isInitialize()) {
            // The first_view extra is attached to this request and removed once the ad has loaded,
            // so later ad requests go without it.
            WallaApplication.getInstance().mAdsExtraParams.put("first_view", "yes");
            mPerformance.startTrace("load_sponsorship");
            AdLayout mAds = new AdLayout(WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("0").AdUnitPrefix, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams);
            mAds.registerForInterstitialAd(new FullscreenAdListener() {
                @Override
                public void onAdLoaded(PublisherInterstitialAd _publisherInterstitialAd) {

                    WallaApplication.getInstance().mSponsorshipAd = _publisherInterstitialAd;
                    WallaApplication.getInstance().mSponsorshipLoaded = true;
                    WallaApplication.getInstance().mAdsExtraParams.remove("first_view");
                    goToNextScreen();
                    mPerformance.endTrace("load_sponsorship");
                }
            }, "sponsorship_mobile_app", mContext, true);
        } else {
            showGeneralErrorDialog();
        }
    }

    /**
     * Compares the saved app version with the current one to tag the session. No saved version
     * means a new install, a different version means an update, and the same version adds nothing.
     * Either change overwrites the saved version.
     */
    private void setSessionType() {
        String savedVersionString = WallaApplication.getInstance().getSharedPrefs().getPrefString("savedversion", null);
        String currentVersionString = GeneralUtils.getAppVersion(WallaApplication.getInstance());

        CoolaDataManagerApi.getInstance().sendEventWithNoExtraValues("app_launch");

        if (savedVersionString == null) {
            WallaApplication.getInstance().mAdsExtraParams.put("new_install", "yes");
            WallaApplication.getInstance().getSharedPrefs().setPrefString("savedversion", currentVersionString);

            mIsNewInstall = true;
        } else if (!currentVersionString.equals(savedVersionString)) {
            WallaApplication.getInstance().mAdsExtraParams.put("new_update", "yes");
            WallaApplication.getInstance().getSharedPrefs().setPrefString("savedversion", currentVersionString);

            CoolaDataManagerApi.getInstance().sendEventWithNoExtraValues("app_update");
        }
    }

    /**
     * Starts the registration service on the UI thread. An UnsupportedOperationException from
     * startService is swallowed.
     */
    private void setRegistrationID() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(SplashScreen.this, GcmBroadcastReceiver.class);
                    startService(intent);
                } catch (UnsupportedOperationException uoe) {

                }
            }
        });
    }

    /**
     * Adds one stage's share and clamps at 100, which can be reached when onResume reruns
     * initDataAfterAppSetting. Example: 15 at start plus 25 for templates gives 40%.
     */
    private void increasePercentage(int per) {
        mCurrentPercentage = mCurrentPercentage + per;
        if (mCurrentPercentage > 100) {
            mCurrentPercentage = 100;
            mProgressBar.setProgress(100);
        }
        // Callers may be on network callback threads, so the text and bar are updated on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mPercentage.setText(String.format("%d%s", mCurrentPercentage, "%"));
                mProgressBar.setProgress(mCurrentPercentage);
            }
        });
    }

    /**
     * The positive button restarts the application and the negative button just closes the splash.
     */
    private void showGeneralErrorDialog() {
        if (!mContentDialogIsShowing && mIsRunning) {
            mContentDialogIsShowing = true;
            DialogFactory factory = new DialogFactory(mContext);
            factory.buildGeneralErrorDialog(
                    new DialogBuilder.OnPositiveClicked() {
                        @Override
                        public void onClick(Dialog dialog) {
                            WallaApplication.getInstance().restartApplication();
                            finish();
                        }
                    },
                    new DialogBuilder.OnNegativeClicked() {
                        @Override
                        public void onClick(Dialog dialog) {
                            SplashScreen.this.finish();
                        }
                    }).show();
        }
    }

    /**
     * Unlike the general error dialog this one has no guard, so every resume without a network
     * shows it again.
     */
    private void showNetworkErrorDialog() {
        DialogFactory factory = new DialogFactory(mContext);
        factory.buildNetworkErrorDialog(
                new DialogBuilder.OnPositiveClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        WallaApplication.getInstance().restartApplication();
                        finish();
                    }
                },
                new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        SplashScreen.this.finish();
                    }
                }).show();
    }

    /**
     * Only on debug devices: adds a floating log widget at child index 1 of the content root and
     * turns logging on.
     */
    protected void initVisualLog() {
        if (GeneralUtils.isDebugDevice(this)) {
            FrameLayout root = (FrameLayout) findViewById(android.R.id.content);
            if (root != null) {
                mVisualLog = new LogWidget(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mVisualLog.setLayoutParams(layoutParams);
                mVisualLog.setText("LOG");
                root.addView(mVisualLog, 1);
                Logger.setLogActive(true);
            }
        }
    }

    /**
     * Runs on the UI thread when AppsFlyer is enabled. It is called from goToNextScreen once all
     * data is ready, and the conversion callbacks end the init trace.
     */
    private void tryInitAppsFlyerSDK() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WallaApplication.getInstance().mIsAppsFlyerOn) {
                    mPerformance.startTrace("init_apps_flyer");
                    AppsFlyerLib.getInstance().enableUninstallTracking(GcmBroadcastReceiver.SENDER_ID);
                    AppsFlyerLib.getInstance().startTracking(getApplication(), "YOUR_APPSFLYER_DEV_KEY");
                    AppsFlyerLib.getInstance().setCustomerUserId(GeneralUtils.getUniqueDeviceID(WallaApplication.getInstance()));
                    AppsFlyerLib.getInstance().registerConversionListener(SplashScreen.this, new AppsFlyerConversionListener() {
                        @Override
                        public void onInstallConversionDataLoaded(Map<String, String> dataMap) {
                            AppsFlyerUtils.sendEventOpenApplication(mContext, dataMap);
                            AppsFlyerUtils.sendEventOpenBetween24To48Hours(mContext, dataMap);

                            // The campaign and media source from attribution data are passed to
                            // CoolaData; missing keys pass null.
                            CoolaDataManagerApi.getInstance().setAppCampaignSource(dataMap.get("campaign"));
                            CoolaDataManagerApi.getInstance().setAppMediaSource(dataMap.get("media_source"));

                            // app_install is sent only when setSessionType found no saved version,
                            // and that check runs only with Fusion on.
                            if (mIsNewInstall) {
                                CoolaDataManagerApi.getInstance().sendEventWithNoExtraValues("app_install");
                            }
                            mPerformance.endTrace("init_apps_flyer");
                        }

                        @Override
                        public void onInstallConversionFailure(String s) {
                            mPerformance.endTrace("init_apps_flyer");
                        }

                        @Override
                        public void onAppOpenAttribution(Map<String, String> map) {

                        }

                        @Override
                        public void onAttributionFailure(String s) {
                            mPerformance.endTrace("init_apps_flyer");
                        }
                    });
                }
            }
        });
    }
}
