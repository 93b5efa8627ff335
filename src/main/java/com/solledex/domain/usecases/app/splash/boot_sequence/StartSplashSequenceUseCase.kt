/*
 * Runs the app's startup sequence behind the splash screen and reports its progress as a stream of
 * results. A caller subscribes to run(), which returns the shared resultSubject and, in the same
 * subscription, starts startSplashSequence(). That chain first decides whether settings must be
 * fetched in the foreground. It then runs the background worker, verticals list, server time,
 * sponsorship ad, feed clearing and election settings in parallel, and finally sets up the
 * Outbrain and mail managers on the main thread. Progress goes into resultSubject as
 * SequenceStarted, SplashSequenceFinished or SplashSequenceError, and the chain's subscription is
 * held in compositeDisposable from BaseRxUseCase.
 */
package com.solledex.domain.usecases.app.splash.boot_sequence

import android.app.Application
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.solledex.app.workers.SplashSequenceWorker
import com.solledex.core.ads.ui.AdBuilder
import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.ads.GetWelredorUseCase
import com.solledex.domain.usecases.ads.SetIsOpenedFromPushUseCase
import com.solledex.domain.usecases.ads.ads_settings.FetchAdSettingsUseCase
import com.solledex.domain.usecases.ads.ads_settings.GetSavedAdSettingsUseCase
import com.solledex.domain.usecases.ads.interstitial.GetAdDTOUseCase
import com.solledex.domain.usecases.app.GetForceSettingsFetchFlagUseCase
import com.solledex.domain.usecases.app.app_launch.SetSkipAppLaunchFlagUseCase
import com.solledex.domain.usecases.app.glide.ClearGlideCacheUseCase
import com.solledex.domain.usecases.app.settings.GetElectionsSettingsUseCase
import com.solledex.domain.usecases.app.version.GetAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedAppVersionUseCase
import com.solledex.domain.usecases.app.version.SetSavedAppVersionUseCase
import com.solledex.domain.usecases.news.item.current_feed.ClearCurrentFeedItemsUseCase
import com.solledex.domain.usecases.news.settings.FetchServerTimeUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.FetchVerticalsListUseCase
import com.solledex.mail.MailManager
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType
import com.solledex.utils.outbrain.OutbrainHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class StartSplashSequenceUseCase(private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
                                 private val getSavedAdSettingsUseCase: GetSavedAdSettingsUseCase,
                                 private val getForceSettingsFetchFlagUseCase: GetForceSettingsFetchFlagUseCase,
                                 private val getAppVersionUseCase: GetAppVersionUseCase,
                                 private val getSavedAppVersionUseCase: GetSavedAppVersionUseCase,
                                 private val setSavedAppVersionUseCase: SetSavedAppVersionUseCase,
                                 private val fetchSettingsUseCase: FetchSettingsUseCase,
                                 private val fetchServerTimeUseCase: FetchServerTimeUseCase,
                                 private val fetchAdSettingsUseCase: FetchAdSettingsUseCase,
                                 private val fetchVerticalsListUseCase: FetchVerticalsListUseCase,
                                 private val getAdDTOUseCase: GetAdDTOUseCase,
                                 private val setIsOpenedFromPushUseCase: SetIsOpenedFromPushUseCase,
                                 private val setSkipAppLaunchFlagUseCase: SetSkipAppLaunchFlagUseCase,
                                 private val clearGlideCacheUseCase: ClearGlideCacheUseCase,
                                 private val getWelredorUseCase: GetWelredorUseCase,
                                 private val clearCurrentFeedItemsUseCase: ClearCurrentFeedItemsUseCase,
                                 private val getElectionsSettingsUseCase: GetElectionsSettingsUseCase) :
        BaseRxUseCase<StartSplashSequenceUseCase.Params, Flowable<StartSplashSequenceUseCase.StartSplashSequenceResult>>() {

    // Input for run(); isFromPush is stored through setIsOpenedFromPushUseCase and selects the
    // push variant of the sponsorship ad.
    class Params(val isFromPush: Boolean)

    // Shared by every run() call on this instance. A PublishSubject replays nothing, so a caller
    // only sees events emitted after it has subscribed. The subject is never completed, so the
    // stream from run() does not complete on its own.
    private val resultSubject: PublishSubject<StartSplashSequenceResult> = PublishSubject.create()

    // Resolved lazily from Koin on first access; WorkManager and the ad builder both use it.
    val context: Context by inject(Application::class.java)

    private fun updateResultCompletable(splashRepositoryResult: StartSplashSequenceResult) = Completable.fromAction {
        resultSubject.onNext(splashRepositoryResult)
    }

    // Pushes a result straight into resultSubject, on whatever thread the calling callback runs
    // on.
    private fun updateResult(splashRepositoryResult: StartSplashSequenceResult) {
        resultSubject.onNext(splashRepositoryResult)
    }

    // Each sequence emits SequenceStarted when the chain is subscribed, then one of
    // SplashSequenceFinished or SplashSequenceError from the final subscribe handlers.
    sealed class StartSplashSequenceResult {
        object SequenceStarted : StartSplashSequenceResult()
        object SplashSequenceFinished : StartSplashSequenceResult()
        class SplashSequenceError(val message: String) : StartSplashSequenceResult()
    }

    // mergeWith subscribes to resultSubject before the Completable, so the subscriber is already
    // attached when startSplashSequence() emits SequenceStarted synchronously. The Completable
    // finishes right after starting the chain and adds no items. A null params yields an error
    // Flowable, and nothing is started. BUFFER keeps results that arrive faster than the
    // subscriber requests them.
    override fun run(params: Params?): Flowable<StartSplashSequenceResult> {
        return params?.let { itParams ->
            resultSubject
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .mergeWith(Completable.fromAction { startSplashSequence(itParams.isFromPush) }
                            .toFlowable<StartSplashSequenceResult>())
        } ?: Flowable.error(Throwable("params = null!"))
    }

    // Builds and subscribes the whole chain in one call. The subscription lives in
    // compositeDisposable, so its lifetime is tied to that container and not to run() subscribers.
    // Order: the doOnSubscribe side effects, the fetch decision, an optional foreground fetch, the
    // parallel batch, then initManagers().
    private fun startSplashSequence(isFromPush: Boolean) {
        val trace = PerformanceHelper.getTrace(TraceType.Splash.Sequence())

        // doOnSuccess saves the current app version only after isSettingsFetchRequired() has
        // compared it with the stored one, so the comparison still sees the previous launch's
        // value. Saving earlier would make isAppVersionChanged false right after an upgrade.
        compositeDisposable.add(
                isSettingsFetchRequired()
                        .doOnSuccess { setSavedAppVersionUseCase.invoke() }
                        .flatMap { fetchSettingsRequired ->
                            if (fetchSettingsRequired) {
                                logD(this, "fetchSettingsRequired = true -> " +
                                        "perform fetchSettingsUseCase() and fetchAdSettingsUseCase()")
                                // Times only the foreground fetch; the trace stops when both
                                // fetches complete.
                                val fetchTrace = PerformanceHelper.getTrace(TraceType.Splash.FetchSettings())

                                // Settings and then ad settings are fetched one after the other.
                                // toSingle { false } turns completion into false, meaning the
                                // worker need not fetch again. Any failure here skips the parallel
                                // batch and initManagers() and ends in SplashSequenceError.
                                fetchSettingsUseCase
                                        .invoke(FetchSettingsUseCase.Params(true))
                                        .concatWith(fetchAdSettingsUseCase())
                                        .doOnSubscribe { fetchTrace.start() }
                                        .doOnComplete { fetchTrace.stop() }
                                        .toSingle { false }
                            } else {
                                logD(this, "fetchSettingsRequired = false -> " +
                                        "skip foreground fetchSettingsUseCase() and fetchAdSettingsUseCase()")
                                // Saved data is treated as current, so true asks
                                // SplashSequenceWorker to refresh settings in the background
                                // instead.
                                Single.fromCallable { true }
                            }
                        }
                        .flatMapCompletable { fetchSettingsInBackground: Boolean ->
                            logD(this, "startSplashSequence -> fetchSettingsInBackground = $fetchSettingsInBackground")
                            // mergeArrayDelayError subscribes all six at once and reports an error
                            // only after every one has finished, so one failing source does not
                            // cancel the others. An error still ends the chain before
                            // initManagers(). loadSponsorship() swallows its own errors and never
                            // causes this.
                            Completable.mergeArrayDelayError(
                                    startSplashBackgroundSequenceWorker(fetchSettingsInBackground),
                                    fetchVerticalsList(),
                                    fetchServerTime(),
                                    loadSponsorship(isFromPush),
                                    clearCurrentFeedItems(),
                                    fetchElectionSettings()
                            )
                                    .doOnComplete {
                                        logD(this, "startSplashSequence concatArray " +
                                                "doOnComplete")
                                    }
                                    .doOnError { error ->
                                        logE(this, "startSplashSequence concatArray " +
                                                "doOnError error = ${error.message}")
                                    }
                        }
                        .andThen(initManagers())
                        .doOnSubscribe {
                            // These run synchronously while the chain is being subscribed, before
                            // isSettingsFetchRequired() is evaluated: clear the Glide cache,
                            // record the push origin, reset the skip-app-launch flag to false and
                            // emit SequenceStarted.
                            trace.start()
                            clearGlideCacheUseCase()
                            setIsOpenedFromPush(isFromPush)
                            setSkipAppLaunchFlagUseCase(SetSkipAppLaunchFlagUseCase.Params(false))
                            updateResult(StartSplashSequenceResult.SequenceStarted)
                        }
                        .doOnComplete { trace.stop() }
                        .subscribe({
                            logD(this, "StartSplashSequenceUseCase -> subscribe")
                            // Reached only after the parallel batch and initManagers() have both
                            // completed.
                            updateResult(StartSplashSequenceResult.SplashSequenceFinished)

                        }, { error ->
                            logE(this, "StartSplashSequenceUseCase -> " +
                                    "error = ${error.message}")
                            // The message carries the text of the error that ended the chain,
                            // whether it came from the foreground fetch, a batch member or
                            // initManagers().
                            updateResult(StartSplashSequenceResult.SplashSequenceError(
                                    "StartSplashSequenceUseCase -> error = ${error.message}"))
                        }))
    }

    private fun setIsOpenedFromPush(isFromPush: Boolean) {
        setIsOpenedFromPushUseCase(isFromPush)
    }

    // Combines four checks that are read at subscription time; a fetch is required when any one of
    // them holds. Example: settings and ad settings saved, push flag false and stored version
    // equal to the current one give false, so the foreground fetch is skipped. An upgrade that
    // changes the version gives true.
    private fun isSettingsFetchRequired(): Single<Boolean> {
        val settingsFetchRequiredByPushFlag =
                Single.fromCallable { getForceSettingsFetchFlagUseCase() }

        // A missing stored version, as on a first launch, counts as changed.
        val isAppVersionChanged = Single.fromCallable {
            val currentAppVersion = getAppVersionUseCase()
            val savedAppVersion = getSavedAppVersionUseCase()
            savedAppVersion == null || currentAppVersion != savedAppVersion
        }

        // Any error while reading these values is logged and turned into true. The sequence then
        // falls back to a foreground fetch rather than failing.
        return Single
                .zip(isSavedSettingsExist(),
                        settingsFetchRequiredByPushFlag,
                        isSavedAdsSettingsExist(),
                        isAppVersionChanged
                        , { isSavedSettingsExist,
                            settingsFetchRequiredByPushFlag,
                            isSavedAdsSettingsExist,
                            isAppVersionChanged ->
                            logD(this, "fetchSettingsRequired -> BiFunction, " +
                                    "isSavedSettingsExist = $isSavedSettingsExist")
                            logD(this, "fetchSettingsRequired -> BiFunction, " +
                                    "settingsFetchRequiredByPushFlag = $settingsFetchRequiredByPushFlag")
                            logD(this, "fetchSettingsRequired -> BiFunction, " +
                                    "isSavedAdsSettingsExist = $isSavedAdsSettingsExist")
                            logD(this, "fetchSettingsRequired -> BiFunction, " +
                                    "isAppVersionChanged = $isAppVersionChanged")
                            !isSavedSettingsExist ||
                                    settingsFetchRequiredByPushFlag ||
                                    !isSavedAdsSettingsExist ||
                                    isAppVersionChanged
                        })
                .doOnSuccess { fetchSettingsRequired ->
                    logD(this, "fetchSettingsRequired -> doOnSuccess, " +
                            "fetchSettingsRequired = $fetchSettingsRequired")
                }
                .doOnError { error ->
                    logE(this, "fetchSettingsRequired -> doOnError, " +
                            "error = ${error.message}")
                }
                .onErrorReturn { true }
    }

    // The Completable finishes as soon as the request is enqueued, not when SplashSequenceWorker
    // runs. The worker learns from its input data whether it should fetch settings itself.
    private fun startSplashBackgroundSequenceWorker(fetchSettingsInBackground: Boolean) =
            Completable
                    .fromAction {
                        logD(this, "startSplashSequence -> " +
                                "startSplashBackgroundSequenceWorker")

                        // No constraints are set, so WorkManager does not hold the work for
                        // network, charging or similar conditions.
                        val constraints = Constraints.Builder().build()

                        // SplashSequenceWorker receives the value under the key
                        // fetch_settings_in_sequence_worker; true means the foreground fetch was
                        // skipped.
                        val boolean = Data.Builder()
                        boolean.putBoolean("fetch_settings_in_sequence_worker",
                                fetchSettingsInBackground)

                        // A one-time request with no unique name, so each splash sequence enqueues
                        // a separate request.
                        val workPeriodic =
                                OneTimeWorkRequest.Builder(SplashSequenceWorker::class.java)
                                        .setConstraints(constraints)
                                        .setInputData(boolean.build())
                                        .build()

                        // Uses the lazily injected context field.
                        WorkManager.getInstance(context).enqueue(workPeriodic)
                    }
                    .compose(RxUtils.applyCompletableIOToIO())

    // A member of the parallel batch; its failure is delayed until the others finish but still
    // ends the sequence with SplashSequenceError.
    private fun fetchServerTime(): Completable {
        return fetchServerTimeUseCase
                .invoke()
                .compose(RxUtils.applyCompletableIOToIO())
    }

    // Timed with the Api.FetchSettings trace. Like the other batch members, an error here ends the
    // sequence with SplashSequenceError once the rest have finished.
    private fun fetchElectionSettings(): Completable {
        val trace = com.solledex.utils.helpers.perfornamce.PerformanceHelper.getTrace(TraceType.Api.FetchSettings())

        return getElectionsSettingsUseCase.invoke()
                .compose(RxUtils.applyCompletableIOToIO())
                .doOnSubscribe { trace.start() }
                .doOnComplete { trace.stop() }
    }

    // The trace starts on subscribe and stops only on successful completion.
    private fun fetchVerticalsList(): Completable {
        val trace = PerformanceHelper.getTrace(TraceType.Splash.FetchVerticals())

        return fetchVerticalsListUseCase
                .invoke()
                .compose(RxUtils.applyCompletableIOToIO())
                .doOnSubscribe { trace.start() }
                .doOnComplete { trace.stop() }
    }

    // A read error becomes false, which isSettingsFetchRequired() then treats as a reason to fetch
    // in the foreground.
    private fun isSavedSettingsExist(): Single<Boolean> {
        return Single.fromCallable {
            getSavedSettingsUseCase() != null
        }
                .doOnSuccess { isSavedSettingsExist ->
                    logD(this, "isSavedSettingsExist, doOnSuccess isSavedSettingsExist = " +
                            "$isSavedSettingsExist")
                }
                .doOnError { error ->
                    logE(this, "isSavedSettingsExist, error = ${error.message}")
                }
                .onErrorResumeNext {
                    Single.fromCallable { false }
                }
    }

    // Same pattern for ad settings: a read error counts as missing settings and forces a
    // foreground fetch.
    private fun isSavedAdsSettingsExist(): Single<Boolean> {
        return Single
                .fromCallable { getSavedAdSettingsUseCase() != null }
                .doOnSuccess { isAdSavedSettingsExistExist ->
                    logD(this, "isSavedAdsSettingsExist, doOnSuccess exist = " +
                            "$isAdSavedSettingsExistExist")
                }
                .doOnError { error ->
                    logE(this, "isSavedAdsSettingsExist, error = ${error.message}")
                }
                .onErrorResumeNext { Single.fromCallable { false } }
    }

    // Never fails: a missing ad DTO, a load failure or a timeout all end in completion, so ad
    // problems cannot end the sequence with an error. Example: with adModel.timeout of 5, the
    // sequence waits at most 5 seconds for the ad before this step completes anyway.
    private fun loadSponsorship(isFromPush: Boolean): Completable {
        val trace = PerformanceHelper.getTrace(TraceType.Splash.LoadSponsorship())

        return Single
                .fromCallable {
                    // A null DTO becomes an exception, so doOnError logs it and onErrorComplete
                    // turns it into completion.
                    getAdDTOUseCase.invoke(GetAdDTOUseCase.Params(AdType.General.Interstitial.Sponsorship(isFromPush)))
                            ?: throw Exception("loadSponsorship -> Sponsorship adDTO = null")
                }
                .flatMapCompletable { sponsorshipAdDTO: DfpAdDTO ->
                    val timeout = sponsorshipAdDTO.adModel.timeout
                    logD(this, "loadSponsorship -> sponsorshipAdDTO = $sponsorshipAdDTO")

                    // Ad loading is started and observed on the main thread. featureFlagAds is
                    // read at subscription, so a foreground fetch earlier in this sequence already
                    // affects it. The timeout falls back to Completable.complete(), ending the
                    // wait without an error.
                    Completable
                            .create { emitter ->
                                if (featureFlagAds) {
                                    val adBuilder = AdBuilder(
                                            context,
                                            sponsorshipAdDTO.extraParams,
                                            sponsorshipAdDTO.adTester,
                                            getWelredorUseCase(),
                                            sponsorshipAdDTO.contentUrl
                                    )

                                    logD(this, "loadSponsorship -> adBuilder = $adBuilder")

                                    // Success and failure both complete the emitter, so whether
                                    // the ad loaded shows only in the logs.
                                    adBuilder.loadInterstitialAd(
                                            context,
                                            sponsorshipAdDTO.adModel,
                                            sponsorshipAdDTO.mediaZone,
                                            object :
                                                    InterstitialAdLoadingListener {
                                                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                                                    logD(this, "loadSponsorship -> " +
                                                            "onAdLoaded")
                                                    // The isDisposed check avoids signalling a source
                                                    // that the timeout has already disposed.
                                                    emitter?.takeIf { !it.isDisposed }?.onComplete()
                                                }

                                                override fun onAdFailedToLoad(error: String) {
                                                    logD(this,
                                                            "loadSponsorship -> " +
                                                                    "onAdFailedToLoad")
                                                    emitter?.takeIf { !it.isDisposed }?.onComplete()
                                                }

                                            }
                                    )
                                } else {
                                    // Ads are disabled, so the step completes at once without
                                    // loading anything.
                                    emitter?.takeIf { !it.isDisposed }?.onComplete()
                                }
                            }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .timeout(timeout, TimeUnit.SECONDS, Completable.complete())
                }
                .doOnError { error ->
                    logE(this, "loadSponsorship, error -> ${error.message}")
                }
                .onErrorComplete()
                .doOnSubscribe {
                    logD(this, "loadSponsorship, -> Subscribe")
                    trace.start()
                }
                .doOnComplete {
                    logD(this, "loadSponsorship -> Complete")
                    trace.stop()
                }
    }

    // Runs only after the whole parallel batch has succeeded, on the main thread: Outbrain first,
    // then the mail manager. A failure here also ends in SplashSequenceError.
    private fun initManagers(): Completable = Completable
            .fromAction {
                initOutbrain()
                initMailManager()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

    private fun initOutbrain() {
        // Registers only when the saved settings enable Outbrain; otherwise this does nothing.
        if (featureFlagOutbrain) {
            get<OutbrainHelper>(OutbrainHelper::class.java).register()
        }
    }

    // Initializes MailManager if it is not yet initialized; otherwise it only pushes the current
    // ads and Outbrain flags to it.
    private fun initMailManager() {
        logD(this, "initMailManager")

        // A Koin lazy; the instance is resolved by the isInitialized() check below.
        val mailManager: Lazy<MailManager> = inject(MailManager::class.java)

        if (mailManager.value.isInitialized()) {
            logD(this, "initMailManager -> MailManager is already initialized," +
                    " perform flags update")
            mailManager.value.setFusionOn(featureFlagAds)
            mailManager.value.setOutBrainOn(featureFlagOutbrain)
        } else {
            logD(this, "initMailManager -> MailManager is NOT initialized," +
                    " perform init")
            // Application comes from Koin here and is passed to init() together with both flags
            // read from saved settings.
            val application = get<Application>(Application::class.java)

            mailManager.value.init(application, featureFlagAds, featureFlagOutbrain)
        }
    }

    // A member of the parallel batch, timed like the others; the trace stops only on completion.
    private fun clearCurrentFeedItems(): Completable {
        val trace = PerformanceHelper.getTrace(TraceType.Splash.ClearCurrentFeedItems())

        return clearCurrentFeedItemsUseCase.invoke()
                .compose(RxUtils.applyCompletableIOToIO())
                .doOnSubscribe { trace.start() }
                .doOnComplete { trace.stop() }
    }

    // Re-reads saved settings on every access; missing settings mean false, so Outbrain stays off
    // until settings have been saved.
    private val featureFlagOutbrain: Boolean
        get() = getSavedSettingsUseCase()?.featureFlagOutbrain ?: false

    // Re-read on every access like featureFlagOutbrain. False makes loadSponsorship() complete
    // without loading an ad and is also passed to MailManager.
    private val featureFlagAds: Boolean
        get() = getSavedSettingsUseCase()?.featureFlagAds ?: false
}
