/*
 * Resolves an FCM token and registers it with the notifications repository, all inside one lazy
 * Completable built by run. The token comes from Params, then from the saved token, and from a
 * fresh fetch if neither lookup yields one. An empty token ends in an error. Only after the
 * repository registration completes are the notification channels created and the topics user
 * property set.
 */
package com.solledex.domain.usecases.notifications.registration

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetTopicsSelectionsUserPropertyUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.notifications.channels.CreateNotificationChannelsUseCase
import com.solledex.domain.usecases.notifications.fcm.token.FetchFcmTokenUseCase
import com.solledex.domain.usecases.notifications.fcm.token.GetSavedFcmTokenUseCase
import io.reactivex.Completable
import io.reactivex.Single

/**
 *  Registers the FCM token with the notifications repository.
 * */
class RegisterNotificationsUseCase(
    private val notificationsRepository: NotificationsRepository,
    private val getSavedFcmTokenUseCase: GetSavedFcmTokenUseCase,
    private val createNotificationChannelsUseCase: CreateNotificationChannelsUseCase,
    private val fetchFcmTokenUseCase: FetchFcmTokenUseCase,
    private val setTopicsSelectionsUserPropertyUseCase: SetTopicsSelectionsUserPropertyUseCase,
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
) : BaseUseCase<RegisterNotificationsUseCase.Params, Completable>() {

    /**
     * Nothing happens when run is called, because Single.fromCallable defers the token lookup, the
     * settings read and the registration until the caller subscribes.
     */
    override fun run(params: Params?): Completable {
        logD(this, "run -> params token = ${params?.fcmToken}")

        // If we have the token get it, otherwise fetch it.
        return Single.fromCallable {
            (params?.fcmToken ?: getSavedFcmTokenUseCase())
                ?: throw Throwable("Saved token = null")
        }
            .onErrorResumeNext { error ->
                logE(this, "onErrorResumeNext -> error = ${error.message}, perform fetchFcmTokenUseCase()")
                // This catches the missing-token Throwable and also anything thrown by
                // getSavedFcmTokenUseCase. So Params(null) with no saved token falls through to
                // the fetch, and a failed fetch becomes the Completable's error.
                fetchFcmTokenUseCase().doOnError {
                    logE(this, "onErrorResumeNext -> error = ${it.message}")
                }.doOnSuccess {
                    logE(this, "onErrorResumeNext -> fcm from fetch = $it")
                }
            }
            // Register to notification platform.
            .flatMapCompletable { fcmToken ->
                if (fcmToken.isEmpty()) {
                    logE(this, "RegisterNotificationsUseCase -> fcmToken is empty")
                    // The empty check is made before register is called, so the channels and the
                    // user property are left untouched in that case.
                    return@flatMapCompletable Completable.error(Throwable("RegisterNotificationsUseCase -> fcmToken is empty"))
                }

                // Settings are read when the token arrives, not when run is called, and the
                // enabled flag is sent with the token.
                val notificationsEnabled = getUserSettingsUseCase().notificationSettings.notificationsEnabled
                notificationsRepository.register(fcmToken, notificationsEnabled)
                    .compose(RxUtils.applyCompletableIOSchedulers())
                    .doOnSubscribe { logD(this, "register -> doOnSubscribe fcmToken = $fcmToken") }
                    .doOnComplete {
                        logD(this, "register -> doOnComplete")
                        // This runs only after a successful registration. An exception thrown here
                        // turns the completion into an error.
                        createNotificationChannelsUseCase()
                        setTopicsSelectionsUserPropertyUseCase()
                    }
                    .doOnError { logE(this, "register -> error = ${it.message}") }
            }.doOnError { logE(this, "error = ${it.message}") }
    }

    class Params(val fcmToken: String?)
}
