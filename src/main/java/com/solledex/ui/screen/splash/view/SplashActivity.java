/*
 * Runs the splash screen: it builds the progress, version and optional debug log views, and passes
 * itself to a view model as the ISplashActivity it calls back into. The view model is bound to the
 * activity lifecycle in onCreate and unbound in onDestroy. The callbacks read launch details from
 * the intent, report analytics, show progress and dialogs, and end by opening the main screen, the
 * update screen, a restart or a finish.
 */
package com.solledex.ui.screen.splash.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogWidget;
import com.lorlemex.logger.Logger;
import com.lorlemex.shared.WallaSharedPreferences;
import com.lorlemex.widgets.screens.ForceUpdateScreen;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.ads.AdLayout;
import com.solledex.ads.listeners.FullscreenAdListener;
import com.solledex.analytics.AnalyticsTagManager;
import com.solledex.analytics.metadata.PushEvent;
import com.solledex.services.BootSequenceService;
import com.solledex.ui.dialogs.DialogFactory;
import com.solledex.ui.screen.splash.view_model.ISplashViewModel;
import com.solledex.ui.screen.splash.view_model.SplashViewModel;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.Nav;
import com.solledex.utils.WallaNewsSettings;
import com.solledex.utils.WallaUrlScheme;

import il.co.solledex.wcl.utils.NetworkUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements ISplashActivity {

    /**
     * Progress milestones for setSplashProgress; any value of PERCENT_END or more is shown as a
     * full bar.
     */
    public static final int PERCENT_ZERO = 0;
    public static final int PERCENT_START = 10;
    public static final int PERCENT_SETTINGS_LOADED = 25;
    public static final int PERCENT_DATA_LOADED =  50;
    public static final int PERCENT_SPONSORSHIP_LOADED = 75;
    public static final int PERCENT_END = 100;

    private TextView splashPercentageTxtVw;
    private ProgressBar splashProgressBar;
    /**
     * Set once the general error dialog opens and never reset here, so that dialog shows at most
     * once per activity instance.
     */
    private boolean mIsContentDialogShowing;

    private ISplashViewModel viewModel;

    private DialogFactory dialogFactory;

    private LogWidget visualLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // ViewModelProviders keeps the same view model across configuration changes;
        // attachLifecycle here is paired with detachLifecycle in onDestroy.
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        viewModel.attachLifecycle(getLifecycle());
        viewModel.viewReady(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (visualLog != null) {
            // Logger.LogListener is static, so it is reassigned on every resume to route log
            // output back to this screen's widget.
            Logger.LogListener = visualLog;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.detachLifecycle(getLifecycle());
    }

    private void init(){
        dialogFactory = new DialogFactory(this);
        handleSplashProgress();
        handleVersion();
        initDebugVisualLog();
    }

    /**
     * setups splash view
     */
    private void handleSplashProgress() {
        splashProgressBar = (ProgressBar) findViewById(R.id.splashProgressBar);
        splashPercentageTxtVw = (TextView) findViewById(R.id.splashPercentageTxtVw);
        splashPercentageTxtVw.setTypeface(Fonts.getInstance(this).getmAlmonBold());
        StringBuilder builder = new StringBuilder();
        // Starts the label at 0 followed by the percent symbol resource, before any progress is
        // reported.
        builder.append(0);
        builder.append(getResources().getString(R.string.symbol_percent));
        splashPercentageTxtVw.setText(builder.toString());
    }

    private void handleVersion() {
        String appVersion = GeneralUtils.getAppVersion(this);
        // Display the app version
        TextView versionTxtVw = (TextView) findViewById(R.id.versionTxtVw);
        // A version such as "2.3" is shown as "v2.3"; a null or empty version leaves the label
        // blank.
        if (appVersion != null && !appVersion.isEmpty()) {
            versionTxtVw.setText("v" + appVersion);
        } else {
            versionTxtVw.setText("");
        }
    }

    private void initDebugVisualLog(){
        if (GeneralUtils.isDebugDevice(this)) {
            FrameLayout rlRoot = (FrameLayout) findViewById(android.R.id.content);
            if (rlRoot != null) {
                visualLog = new LogWidget(this);
                visualLog.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                visualLog.setText(getResources().getString(R.string.splash_log_initialisation));

                // Index 1 puts the widget after the layout that setContentView added at index 0,
                // so the FrameLayout draws it on top.
                rlRoot.addView(visualLog, 1);
                Logger.setLogActive(true);
            }
        }
    }


    @Override
    public WallaApplication getApplicationClassInstance() {
        return WallaApplication.getInstance();
    }

    @Override
    public void setSplashProgress(int percentage) {
        StringBuilder builder = new StringBuilder();
        String percentSymbol = getResources().getString(R.string.symbol_percent);

        // Values at or above PERCENT_END are clamped: 120 sets the bar to 100 and shows "100" plus
        // the percent symbol, on the calling thread. Any other value, such as 50, is posted to the
        // UI thread, which sets the bar and label to 50.
        if (percentage >= PERCENT_END) {
            splashProgressBar.setProgress(100);
            builder.append("100");
            builder.append(percentSymbol);
            splashPercentageTxtVw.setText(builder.toString());
        } else {
            runOnUiThread(() -> {
                splashProgressBar.setProgress(percentage);
                builder.append(percentage);
                builder.append(percentSymbol);
                splashPercentageTxtVw.setText(builder.toString());
            });
        }
    }

    @Override
    public void sendAppLaunchAnalytics() {
        //send app_launch hit (always)
        AnalyticsTagManager.sendAppLaunchUserProperties(this);
    }

    @Override
    public void sendPushEventAnalytics() {
        //retrieve push events
        try {
            Type type = new TypeToken<ArrayList<PushEvent>>() {
            }.getType();
            // Loads push events stored by earlier runs; a missing entry becomes an empty list, so
            // only the current event, if any, is sent.
            ArrayList<PushEvent> pushEvents = (ArrayList<PushEvent>) WallaSharedPreferences.getInstance(this).getT("pref_saved_push_events", type, null);
            if (pushEvents == null) {
                pushEvents = new ArrayList<>();
            }
            //if app was opened from a push notifications add it to the current array
            if (getIntent() != null && getIntent().getSerializableExtra("push_event_object") instanceof PushEvent) {
                PushEvent currentEvent = (PushEvent) getIntent().getSerializableExtra("push_event_object");
                // An event delivered through the launch intent is recorded as a click before it
                // joins the stored ones.
                currentEvent.setAction("click");
                pushEvents.add(currentEvent);
            }
            //send the array if it contains push events
            for (PushEvent pe : pushEvents) {
                AnalyticsTagManager.sendPushEvent(this, pe);
            }
            //clear the array from cache
            pushEvents.clear();
            // The emptied list is saved back so the same events are not sent again. An exception
            // thrown earlier skips this save and leaves the stored events in place.
            WallaSharedPreferences.getInstance(this).setT("pref_saved_push_events", pushEvents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvail(this);
    }

    @Override
    public boolean isOpenedFromNotification() {
        if (getIntent() != null) {
            // False when there is no intent or the extra is absent.
            return getIntent().getBooleanExtra(Consts.OPENED_FROM_NOTIFICATION, false);
        }
        return false;
    }

    @Override
    public String getUriScheme() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A scheme passed as an extra takes priority over the intent's data URI; both may be
            // null.
            return intent.getStringExtra(Consts.SCHEME_URL) != null ? intent.getStringExtra(Consts.SCHEME_URL) : intent.getDataString();
        }

        return null;
    }

    @Override
    public String getMainPageContentUrl() {
        return Helpers.getMainApiUrl(this);
    }

    @Override
    public void loadFacebookAppLinkData(AppLinkData.CompletionHandler handler) {
        if (handler != null) {
            // With a null handler nothing is fetched. Otherwise the deferred link is looked up
            // asynchronously and delivered to the handler.
            AppLinkData.fetchDeferredAppLinkData(this, handler);
        }
    }

    @Override
    public void parseScheme(String scheme) {
        String pushTitle = null;
        String pushAlert = null;
        boolean isPersonal = false;
        // Parse scheme
        if (getIntent() != null) {
            pushTitle = getIntent().getStringExtra("title");
            pushAlert = getIntent().getStringExtra("alert");
            String isPersonalStr = getIntent().getStringExtra("is_personal");
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
            // extra counts as not personal.
            isPersonal = Boolean.parseBoolean(isPersonalStr);
        }
        WallaUrlScheme.getInstance().schemeParse(scheme, this, isOpenedFromNotification(), pushTitle, pushAlert, isPersonal);
    }

    @Override
    public AdvertisingIdClient.Info getAdvertisingIdInfo() {
        // Any of the listed failures yields null. This includes the IllegalStateException the
        // library throws when called on the main thread.
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(this);
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            return null;
        }
    }

    @Override
    public void initSponsorship(FullscreenAdListener fullscreenAdListener) {
        // Changes the application-wide ad parameters map, so later ad requests also carry
        // first_view=yes.
        WallaApplication.getInstance().mAdsExtraParams.put("first_view", "yes");
        // Assumes the API has already loaded a vertical summary under key "0"; its MediaZone names
        // the ad site.
        String _adSiteName = WallaApplication.getInstance().getWallaApi().mHashMapVertialSummaries.get("0").MediaZone;
        AdLayout adLayout = new AdLayout(_adSiteName, WallaApplication.getInstance(), true, true, WallaApplication.getInstance().mAdsExtraParams);
        adLayout.registerForInterstitialAd(fullscreenAdListener, "sponsorship_mobile_app", this, true);
    }

    @Override
    public void forceUpdate() {
        Intent intent = new Intent(this, ForceUpdateScreen.class);
        // Passes the update URL from settings to the update screen; the splash itself is not
        // finished here.
        String message = WallaNewsSettings.getInstance().getSettingString("force_update_url");
        intent.putExtra("force_update_url_key", message);
        startActivity(intent);
    }

    @Override
    public void startMainActivity() {
        Nav.openMainActivity(this);

        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return to it.
        finishActivity();
    }

    @Override
    public void showNetworkErrorDialog() {
        // The first callback restarts the app and closes the splash; the second only closes it.
        // Unlike the general error dialog, this one has no guard against showing twice.
        dialogFactory.buildNetworkErrorDialog(dialog1 -> {
            restartApplication();
            finish();
        }, dialog12 -> finish()).show();
    }

    @Override
    public void showGeneralErrorDialog() {
        if(!mIsContentDialogShowing) {
            mIsContentDialogShowing = true;

            dialogFactory.buildGeneralErrorDialog(dialog1 -> {
                 restartApplication();
                 finish();
            }, dialog1 -> finish()).show();
        }
    }

    @Override
    public void showSelectThemeDialog(DialogInterface.OnDismissListener dismissListener) {
        // The dialog is created on the calling thread when the method reference is evaluated; only
        // show() is posted to the UI thread.
        runOnUiThread(dialogFactory.createSelectThemeDialog(this, dismissListener)::show);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void restartApplication() {
        WallaApplication.getInstance().restartApplication();
    }

    @Override
    public void startBackgroundBootSequence() {
        // Returns early so a second boot service is not started while one is already running.
        if (Helpers.isServiceRunning(this, BootSequenceService.class)) {
            return;
        }
        Intent bootSequenceService = new Intent(this, BootSequenceService.class);
        startService(bootSequenceService);
    }
}
