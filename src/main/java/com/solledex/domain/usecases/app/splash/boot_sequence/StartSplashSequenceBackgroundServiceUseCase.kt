package com.solledex.domain.usecases.app.splash.boot_sequence

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.ads.UpdateAdvertisingIdUseCase
import com.solledex.domain.usecases.ads.ads_settings.FetchAdSettingsUseCase
import com.solledex.domain.usecases.analytics.user_properties.SendMainUserPropertiesUseCase
import com.solledex.domain.usecases.news.settings.FetchSettingsUseCase
import com.solledex.domain.usecases.notifications.registration.RegisterNotificationsUseCase
import io.reactivex.Completable

/**
 * The part of the boot sequence that runs in SplashSequenceWorker, off the splash screen: the
 * settings fetch when the splash skipped it, the advertising id, the notifications registration
 * and the main user properties. The steps run together; a failed step doesn't stop the others.
 */
class StartSplashSequenceBackgroundServiceUseCase(
    private val fetchSettingsUseCase: FetchSettingsUseCase,
    private val fetchAdSettingsUseCase: FetchAdSettingsUseCase,
    private val updateAdvertisingIdUseCase: UpdateAdvertisingIdUseCase,
    private val registerNotificationsUseCase: RegisterNotificationsUseCase,
    private val sendMainUserPropertiesUseCase: SendMainUserPropertiesUseCase
) : BaseUseCase<StartSplashSequenceBackgroundServiceUseCase.Params, Completable>() {

    class Params(val fetchSettingsInBackground: Boolean)

    override fun run(params: Params?): Completable {
        val fetchSettings = if (params?.fetchSettingsInBackground == true) {
            fetchSettingsUseCase(FetchSettingsUseCase.Params(false))
                .concatWith(fetchAdSettingsUseCase())
                .doOnError { logE(this, "fetchSettings -> error = ${it.message}") }
                .onErrorComplete()
        } else {
            Completable.complete()
        }

        // The registration reads the settings, so it runs after the settings fetch.
        return fetchSettings.andThen(
            Completable.mergeArrayDelayError(
                updateAdvertisingIdUseCase(),
                registerNotificationsUseCase(RegisterNotificationsUseCase.Params(null)),
                Completable.fromAction { sendMainUserPropertiesUseCase() }
            )
        )
            .doOnSubscribe { logD(this, "StartSplashSequenceBackgroundServiceUseCase -> doOnSubscribe") }
            .doOnComplete { logD(this, "StartSplashSequenceBackgroundServiceUseCase -> doOnComplete") }
    }
}
