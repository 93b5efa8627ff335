/*
 * Runs the splash screen's boot sequence as a lifecycle-aware view model: ON_CREATE resets
 * application state, and ON_RESUME checks the network and starts an Rx chain on the IO schedulers.
 * The chain loads saved or remote settings and templates, then advertising IDs, vertical summaries
 * and main page content, reporting progress after each stage. On success it builds ad settings,
 * registers for notifications and routes to a force update, a URI scheme, a theme dialog or the
 * main screen. viewReady must run before any lifecycle event, because every handler dereferences
 * view and wallaApplication.
 */
package com.solledex.ui.screen.splash.view_model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorlemex.fusionads.FusionSettings;
import com.lorlemex.helpers.GeneralUtils;
import com.lorlemex.logger.LogLevel;
import com.lorlemex.logger.Logger;
import com.lorlemex.notifications_api.NotificationManager;
import com.lorlemex.shared.BaseMintApplication;
import com.lorlemex.shared.WallaAppSettings;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.WallaApplication;
import com.solledex.network.api.parsers.MainPageParser;
import com.solledex.ui.base.view_model.BaseViewModel;
import com.solledex.ui.screen.splash.view.ISplashActivity;
import com.solledex.utils.Enums;
import com.solledex.utils.Helpers;
import com.solledex.utils.NotificationUtils;
import com.solledex.utils.WallaMainScreenTemplates;
import com.solledex.utils.WallaNewsSettings;

import il.co.solledex.wcl.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SplashViewModel extends BaseViewModel implements ISplashViewModel {
    /**
     * Set only by viewReady; the sequence uses it for content URLs, dialogs and navigation.
     */
    private ISplashActivity view;

    private WallaApplication wallaApplication;
    /**
     * Refreshed on each resume; when true, handleNotifications skips device registration.
     */
    private boolean isViewOpenedFromNotification;
    /**
     * True between resume and pause; it decides whether error and theme dialogs may be shown or
     * navigation must bypass them.
     */
    private boolean isViewRunning;
    /**
     * Set once in ON_CREATE, so every logged duration counts from view creation rather than from
     * the latest resume.
     */
    private long sequenceStartTime;
    /**
     * True only when saved settings and templates were both found and parsed; goToNextScreen then
     * starts the background boot sequence.
     */
    private boolean isBackgroundSequenceNeeded;
    /**
     * Read from the view on every resume; when non-null, navigation hands it to the view instead
     * of opening the main screen.
     */
    private String uriScheme;

    @Override
    public void viewReady(ISplashActivity view) {
        this.view = view;
        this.wallaApplication = view.getApplicationClassInstance();
    }

    /**
     * Resets shared application state before anything can be loaded, so data left over from an
     * earlier launch is not mistaken for fresh content.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreateView() {
        log(getClass().getSimpleName() + " -> onCreateView");
        sequenceStartTime = System.currentTimeMillis();
        initApplicationParams();
        initTaboola();
        handleSplashAnalytics();
    }

    /**
     * Each resume starts the sequence again, because onPauseView clears the running chain. Without
     * a network the method returns early and the sequence does not start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeView() {
        log(getClass().getSimpleName() + " -> onResumeView");
        isViewRunning = true;

        if (!view.isNetworkAvailable()) {
            view.showNetworkErrorDialog();
            return;
        }

        isViewOpenedFromNotification = view.isOpenedFromNotification();
        uriScheme = view.getUriScheme();

        handleFacebookDeferredLink();
        setSessionType();
        startSplashSequence();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseView() {
        log(getClass().getSimpleName() + " -> onPauseView");
        isViewRunning = false; // Indicates if the view is active within the app life cycle (onResume/onPause)

        // clear() rather than dispose() leaves the container usable, so the next resume can add a
        // new chain to it.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        Calendar cal = Calendar.getInstance();
        // Stores the pause time as epoch milliseconds in string form.
        wallaApplication.getSharedPrefs().setPrefString("foregroundtime", String.valueOf(cal.getTime().getTime()));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyView() {
        log(getClass().getSimpleName() + " -> onDestroyView");
    }

    // MARK: - Splash Sequence
    private void startSplashSequence() {
        printLogLine();
        log(getDurationFromSequenceStart() + " Seconds -> 10% - Starting sequence");
        printLogLine();

        updateSplashProgress(10);

        // The saved-data check runs first and stores its flag, then the four stages run strictly
        // in order. An error in any stage skips the remaining stages and reaches onSequenceError
        // with the throwable's message, which can be null.
        compositeDisposable.add(
                isBackgroundSequenceNeeded()
                        .flatMapCompletable(isNeeded -> Completable.fromAction(() -> isBackgroundSequenceNeeded = isNeeded))
                        .concatWith(Completable.concatArray(
                                onFetchSettingsSuccess(),
                                fetchSplashData(),
                                onFetchSplashDataSuccess(),
                                onLoadSponsorshipSuccess()))
                        .compose(RxUtils.applyCompletableIOSchedulers())
                        .subscribe(this::onSequenceCompleted, thr -> onSequenceError(thr.getMessage()))
        );
    }

    /**
     * Yields true only when both saved blobs exist and both parse; in that case nothing is fetched
     * now. Otherwise it fetches settings, then templates, and yields false. For example, if both
     * are found but template parsing fails, both are refetched and the result is false.
     * WallaNewsSettings.initialize runs on every path before any fetch.
     */
    private Single<Boolean> isBackgroundSequenceNeeded() {
        return Single.fromCallable(() -> WallaAppSettings.getInstance().isSavedSettingsFound()
                && WallaMainScreenTemplates.getInstance().isSavedTemplatesFound())
                .flatMap(isSavedDataFound -> {
                    WallaNewsSettings.initialize();

                    if (!isSavedDataFound) {
                        return fetchSettings()
                                .concatWith(fetchMainTemplates())
                                .toSingle(() -> false);
                    }

                    boolean isSettingsParsed = WallaAppSettings.getInstance().parseSavedDataSettings();
                    boolean isTemplatesParsed = WallaMainScreenTemplates.getInstance().parseSavedDataTemplates();

                    return isSettingsParsed && isTemplatesParsed ? Single.fromCallable(() -> true) :
                            fetchSettings().concatWith(fetchMainTemplates()).toSingle(() -> false);
                });
    }

    private Completable fetchSettings() {
        return Completable.create(emitter -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Fetching settings...");
                    // Only onComplete is handed to the callback, so this stage ends when the
                    // callback runs and never emits an error itself.
                    WallaNewsSettings.getInstance().fetchSettings(emitter::onComplete, WallaNewsSettings.getSettingsUrl());
                })
                .compose(RxUtils.applyCompletableIOSchedulers())
                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> fetchSettings -> Subscribe"))
                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> fetchSettings -> Complete"));
    }

    private Completable fetchMainTemplates() {
        return Completable.create(emitter -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Fetching main templates...");
                    WallaMainScreenTemplates.getInstance().loadMainScreenTemplates(emitter::onComplete);
                })
                .compose(RxUtils.applyCompletableIOSchedulers())
                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> fetchMainTemplates -> Subscribe"))
                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> fetchMainTemplates -> Complete"));
    }

    /**
     * Runs whichever path supplied the settings. It sets the loaded flag that
     * initApplicationParams cleared, and then applies feature flags, which come after the
     * settings.
     */
    private Completable onFetchSettingsSuccess() {
        return Completable.fromAction(() -> {
            printLogLine();
            log(getDurationFromSequenceStart() + " Seconds -> 25% - onFetchSettingsSuccess");
            printLogLine();

            updateSplashProgress(25);

            WallaAppSettings.getInstance().setIsSettingsLoaded(true);
            wallaApplication.setFeatureFlags();
        });
    }

    private Completable fetchSplashData() {
        // The URL is read from the view on subscription. Its Volley cache entry is removed so that
        // the main page request cannot be answered from a stale cached response.
        return Single.fromCallable(() -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Fetching splash data...");

                    String mainPageContentUrl = view.getMainPageContentUrl();
                    wallaApplication.getRequestQueue().getCache().remove(mainPageContentUrl);

                    return mainPageContentUrl;
                })
                .flatMapCompletable(mainPageContentUrl ->
                        Completable.concatArray(
                                saveAdvertisingIds(),
                                fetchVerticalSummaries(),
                                fetchMainPageContent(mainPageContentUrl)
                        )
                                .compose(RxUtils.applyCompletableIOSchedulers())
                                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> fetchSplashData -> Subscribe"))
                                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> fetchSplashData -> Complete"))
                                .doOnError(throwable -> log(getDurationFromSequenceStart() + " Seconds -> fetchSplashData -> Error: " + throwable.getMessage()))
                );
    }

    /**
     * Always completes. When the info or its ID is null, or the lookup throws, an empty string is
     * stored as advertising_id. handleNotifications later reads this value.
     */
    private Completable saveAdvertisingIds() {
        return Completable.create(emitter -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Saving advertising IDs...");
                    AdvertisingIdClient.Info adInfo = view.getAdvertisingIdInfo();
                    String advertisingId = adInfo != null && adInfo.getId() != null ? adInfo.getId() : "";
                    wallaApplication.getSharedPrefs().setPrefString("advertising_id", advertisingId);
                    emitter.onComplete();
                })
                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> saveAdvertisingIds -> Subscribe"))
                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> saveAdvertisingIds -> Complete"))
                .doOnError(throwable -> {
                    log(getDurationFromSequenceStart() + " Seconds -> saveAdvertisingIds -> Error: " + throwable.getMessage());
                    wallaApplication.getSharedPrefs().setPrefString("advertising_id", "");
                })
                .onErrorComplete(); // No need for the getAdvertisingIdInfo to be successful to go to next step in the sequence
    }

    private Completable fetchVerticalSummaries() {
        return Completable.create(emitter -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Fetching vertical summaries...");
                    wallaApplication.getWallaApi().loadVerticalSummaries((returnCode, returnObj) -> {
                        // Only the Fail status counts as an error; any other return code completes
                        // the stage.
                        if (returnCode == Enums.ListenerStatus.Fail.getIntListenerStatus()) {
                            emitError(emitter, new Throwable("VerticalSummaries loading failure"));
                        } else {
                            emitter.onComplete();
                        }
                    });
                })
                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> fetchVerticalSummaries -> Subscribe"))
                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> fetchVerticalSummaries -> Complete"));
    }

    /**
     * On success, the parsed result becomes mMainObjectCache, the value tryToGoToNextScreen checks
     * before navigating. On a Volley error, the failure is captured with the URL and message,
     * shown in the visual log, and emitted as the stage's error.
     */
    private Completable fetchMainPageContent(String mainPageContentUrl) {
        return Completable.create(emitter -> {
                    log(getDurationFromSequenceStart() + " Seconds -> Fetching main page content...");

                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(mainPageContentUrl, jsonArray -> {
                        MainPageParser parser = new MainPageParser(jsonArray);
                        wallaApplication.mMainObjectCache = parser.getResult();
                        emitter.onComplete();

                    }, volleyError -> {
                        String errorMessage = "Error loading data from : " + mainPageContentUrl + ", due to: " + volleyError.getMessage();
                        Map<String, String> params = new HashMap<>();
                        params.put("errorMessage", errorMessage);
                        Logger.lCapture("getJsonObject", new Exception("getJsonObject: MainFragment.java"), params, 6);
                        Logger.updateVisualLog(LogLevel.Error, "api", errorMessage);
                        emitError(emitter, volleyError);
                    });

                    // The request is only queued here; the emitter is finished later by one of the
                    // two response callbacks.
                    wallaApplication.addToRequestQueue(jsonArrayRequest);
                })
                .doOnSubscribe(disposable -> log(getDurationFromSequenceStart() + " Seconds -> fetchMainPageContent -> Subscribe"))
                .doOnComplete(() -> log(getDurationFromSequenceStart() + " Seconds -> fetchMainPageContent -> Complete"));
    }

    /**
     * Marks the 50% point, reached only after all three splash-data stages completed.
     */
    private Completable onFetchSplashDataSuccess() {
        return Completable.fromAction(() -> {
            printLogLine();
            log(getDurationFromSequenceStart() + " Seconds -> 50% - onFetchSplashDataSuccess");
            printLogLine();

            updateSplashProgress(50);
        });
    }

    /**
     * The last ordered stage. The sponsorship flag reset in initApplicationParams is not touched
     * here.
     */
    private Completable onLoadSponsorshipSuccess() {
        return Completable.fromAction(() -> {
            printLogLine();
            log(getDurationFromSequenceStart() + " Seconds -> 75% - onLoadSponsorshipSuccess");
            printLogLine();

            updateSplashProgress(75);
        });
    }

    /**
     * Ad settings are built from the loaded settings, and notification registration reuses the
     * advertising ID saved earlier. Navigation comes last, after both.
     */
    private void onSequenceCompleted() {
        printLogLine();
        log(getDurationFromSequenceStart() + " Seconds -> 100% - onSequenceCompleted");
        printLogLine();

        updateSplashProgress(100);
        setFusionSettings();
        handleNotifications();
        tryToGoToNextScreen();
    }

    /**
     * A dialog appears only while the view is resumed. A failure during pause is only logged, and
     * the next resume restarts the sequence.
     */
    private void onSequenceError(String error) {
        log(getDurationFromSequenceStart() + " Seconds -> onSequenceError -> " + error);
        if (isViewRunning) {
            view.showGeneralErrorDialog();
        }
    }

    private void startBackgroundSequence() {
        log("Starting background sequence...");
        view.startBackgroundBootSequence();
    }

    /**
     * Clearing mMainObjectCache means tryToGoToNextScreen navigates only if this run's main page
     * fetch succeeds. sendDeviceId also runs on every creation.
     */
    private void initApplicationParams() {
        WallaAppSettings.getInstance().setIsSettingsLoaded(false);
        wallaApplication.mSponsorshipLoaded = false;
        wallaApplication.getWallaApi().mVertialSummaries = null;
        wallaApplication.mMainObjectCache = null;
        wallaApplication.sendDeviceId();
    }

    private void initTaboola() {
        // Seeds the session cookie preference with the literal init on each creation.
        wallaApplication.getSharedPrefs().setPrefString("taboolaResponseSessionCookie", "init");
    }

    private void handleSplashAnalytics() {
        view.sendAppLaunchAnalytics();
        view.sendPushEventAnalytics();
    }

    /**
     * Acts only when the deferred link carries a target URI: the URI string is parsed as a scheme
     * and the splash activity finishes. Otherwise the callback does nothing.
     */
    private void handleFacebookDeferredLink() {
        view.loadFacebookAppLinkData(linkData -> {
            if (linkData != null && linkData.getTargetUri() != null) {
                String scheme = linkData.getTargetUri().toString();
                view.parseScheme(scheme);
                view.finishActivity();
            }
        });
    }

    private void setFusionSettings() {
        String vodVpaidUrl = WallaNewsSettings.getInstance().getSettingString("flvpl");
        String liveVpaidUrl = WallaNewsSettings.getInstance().getSettingString("flvpl_live");
        String videoVideoAdsUrl = WallaNewsSettings.getInstance().getSettingString("dfp_google_video_ads_url");

        // Replaced on every completed sequence, built from the three setting values read above.
        wallaApplication.mFusionSettings = new FusionSettings(vodVpaidUrl, liveVpaidUrl, videoVideoAdsUrl);
    }

    /**
     * Runs on resume before the sequence, so any clearing happens before the saved-data check. For
     * example, with no saved version, new_install=yes is added and the version is saved. With a
     * saved 1.0 and current 1.1, new_update=yes is added, 1.1 is saved and both blobs are cleared.
     * With equal versions, nothing changes.
     */
    private void setSessionType() {
        final String keyNewInstall = "new_install";
        final String keyNewUpdate = "new_update";
        final String keySavedVersion = "savedversion";

        String savedVersion = wallaApplication.getSharedPrefs().getPrefString(keySavedVersion, null);
        String currentVersion = GeneralUtils.getAppVersion(wallaApplication);

        if (savedVersion == null) {
            wallaApplication.mAdsExtraParams.put(keyNewInstall, "yes");
            wallaApplication.getSharedPrefs().setPrefString(keySavedVersion, currentVersion);
            clearSavedSettingsAndTemplates();
        } else {
            if (!currentVersion.equals(savedVersion)) {
                wallaApplication.mAdsExtraParams.put(keyNewUpdate, "yes");
                wallaApplication.getSharedPrefs().setPrefString(keySavedVersion, currentVersion);
                clearSavedSettingsAndTemplates();
            }
        }
    }

    private void clearSavedSettingsAndTemplates() {
        // The settings key is written through the BaseMintApplication singleton's preferences,
        // while the templates key uses wallaApplication's.
        BaseMintApplication.getInstance().getSharedPrefs().setPrefString("appSettingsStr", null);
        wallaApplication.getSharedPrefs().setPrefString("mainpageTempplatesStr", null);
    }

    private void handleNotifications() {
        // Registration happens only for launches that did not come from a notification, and only
        // when a Firebase token is available.
        if (!isViewOpenedFromNotification) {
            String firebaseToken = FirebaseInstanceId.getInstance().getToken();
            if (firebaseToken != null) {
                WallaSharedPreferences sharedPrefs = wallaApplication.getSharedPrefs();
                boolean isNotificationEnabled = NotificationUtils.isGeneralNotificationEnabled();
                String advertisingId = sharedPrefs.getPrefString("advertising_id", "");
                NotificationManager.getInstance().registerDevice(firebaseToken, Helpers.getAppId(), isNotificationEnabled, advertisingId);
            }
        }
    }

    private void tryToGoToNextScreen() {
        log(getDurationFromSequenceStart() + " Seconds -> Trying to go to next screen");

        // A null cache at this point means the main page content never arrived.
        if (wallaApplication.mMainObjectCache != null) {
            goToNextScreen();
        // Missing main page content - restart the application
        } else if (view != null){
            log("Restarting application");
            view.restartApplication();
        }
    }

    /**
     * Priority is force update, then URI scheme, then theme dialog or main screen. Whichever
     * branch runs, the background sequence starts afterwards if saved data was used.
     */
    private void goToNextScreen() {
        log(getDurationFromSequenceStart() + " Seconds -> Going to next screen");

        if (wallaApplication.mIsForceUpdate) {
            forceUpdate();
        } else if (uriScheme != null) {
            parseScheme();
        } else {
            continueWithThemeDialogRationale();
        }

        printSequenceDuration();

        if (isBackgroundSequenceNeeded) {
            startBackgroundSequence();
        }
    }

    /**
     * The activity is finished right after the update flow is handed off, so the splash screen
     * does not remain on the back stack.
     */
    private void forceUpdate() {
        log(getDurationFromSequenceStart() + " Seconds -> Forcing update");

        view.forceUpdate();
        view.finishActivity();
    }

    private void parseScheme() {
        log(getDurationFromSequenceStart() + " Seconds -> Parsing scheme");

        view.parseScheme(uriScheme);
        view.finishActivity();
    }

    /**
     * The flag is set only in the dialog callback, so the dialog is offered until that callback
     * runs. If the view is paused, the main screen opens without setting the flag, and a later
     * launch offers the dialog again.
     */
    private void continueWithThemeDialogRationale() {
        final String keyThemeDialogShown = "themisdialogshowed";
        boolean isThemeDialogShown = wallaApplication.getSharedPrefs().getPrefBoolean(keyThemeDialogShown, false);

        if (!isThemeDialogShown) {
            if (isViewRunning) {
                log(getDurationFromSequenceStart() + " Seconds -> Showing theme dialog");
                view.showSelectThemeDialog(dialogInterface -> {
                    wallaApplication.getSharedPrefs().setPrefBoolean(keyThemeDialogShown, true);
                    view.startMainActivity();
                });
            } else {
                log(getDurationFromSequenceStart() + " Seconds -> Starting main screen instead of theme dialog");
                view.startMainActivity();
            }
        } else {
            log(getDurationFromSequenceStart() + " Seconds -> Starting main screen");
            view.startMainActivity();
        }
    }

    // MARK: - Utilities
    private void emitError(CompletableEmitter emitter, Throwable throwable) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    /**
     * Integer division truncates to whole seconds; for example, 2999 ms elapsed logs as 2.
     */
    private long getDurationFromSequenceStart() {
        return (System.currentTimeMillis() - sequenceStartTime) / 1000;
    }

    private void printSequenceDuration() {
        String message = "Total sequence time: " + getDurationFromSequenceStart() + " seconds";
        printLogLine();
        log(message);
        printLogLine();
    }

    /**
     * A separator line used to frame the milestone log entries.
     */
    private void printLogLine() {
        String logLine = "------------------------------------------------------------------------------------";
        log(logLine);
    }

    private void updateSplashProgress(int progress) {
    }
}
