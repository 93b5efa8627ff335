package com.solledex.data.sources.firebase

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solledex.core.rest.RetrofitCore
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.data.sources.prefs.PrefsHelper
import com.solledex.data.sources.remote.ApiService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * The app's access to the Firebase services: remote config and the settings, messaging (token,
 * topics) and crash reports.
 */
class FirebaseHelper(
    private val prefsHelper: PrefsHelper,
    private val retrofitCore: RetrofitCore<ApiService>
) {

    companion object {
        /** How long fetched remote config values are used before a fetch asks the server again. */
        const val REMOTE_CONFIG_CACHE_EXPIRATION_SECONDS = 3600L
    }

    /**
     * Fetches and activates the remote config, then fetches the settings from the settings URL.
     * An urgent fetch (or developer mode) bypasses the remote config cache. A failed remote config
     * fetch is only logged; a failed settings fetch fails the Single.
     */
    fun fetchRemoteConfigSettings(urgentFetch: Boolean): Single<SettingsDTO> {
        return fetchAndActivateRemoteConfig(urgentFetch)
            .doOnError { logE(this, "fetchRemoteConfigSettings -> remote config error = ${it.message}") }
            .onErrorComplete()
            .andThen(Single.defer {
                val settingsUrl = prefsHelper.settingsUrl
                logD(this, "fetchRemoteConfigSettings -> settingsUrl = $settingsUrl")
                retrofitCore.apiService.fetchSettings(settingsUrl)
            })
            .doOnError { logE(this, "fetchRemoteConfigSettings -> error = ${it.message}") }
    }

    private fun fetchAndActivateRemoteConfig(urgentFetch: Boolean): Completable {
        return Completable.defer {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val developerMode = remoteConfig.info.configSettings.isDeveloperModeEnabled
            val cacheExpiration =
                if (urgentFetch || developerMode) 0L else REMOTE_CONFIG_CACHE_EXPIRATION_SECONDS
            completableOf(remoteConfig.fetch(cacheExpiration))
                .doOnComplete {
                    val activated = remoteConfig.activateFetched()
                    logD(this, "fetchAndActivateRemoteConfig -> activated = $activated")
                }
        }
    }

    /** The device's FCM registration token. */
    fun fetchFcmToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (emitter.isDisposed) return@addOnCompleteListener
            val token = if (task.isSuccessful) task.result else null
            if (token != null) {
                emitter.onSuccess(token)
            } else {
                emitter.onError(task.exception ?: Throwable("fetchFcmToken -> token = null"))
            }
        }
    }

    fun subscribeToTopic(topic: String): Completable =
        Completable.defer { completableOf(FirebaseMessaging.getInstance().subscribeToTopic(topic)) }

    fun unsubscribeFromTopic(topic: String): Completable =
        Completable.defer { completableOf(FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)) }

    /** Reports a caught exception to Crashlytics; without Firebase it is only logged. */
    fun recordNonFatalException(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: IllegalStateException) {
            logE(this, "recordNonFatalException -> Crashlytics unavailable: ${e.message}")
        }
    }

    /** Task listeners run on the main thread: what follows goes on on the io scheduler (Room refuses the main thread). */
    private fun completableOf(task: Task<*>): Completable = Completable.create { emitter ->
        task.addOnCompleteListener {
            if (emitter.isDisposed) return@addOnCompleteListener
            if (it.isSuccessful) {
                emitter.onComplete()
            } else {
                emitter.onError(it.exception ?: Throwable("Firebase task failed"))
            }
        }
    }.observeOn(Schedulers.io())
}
