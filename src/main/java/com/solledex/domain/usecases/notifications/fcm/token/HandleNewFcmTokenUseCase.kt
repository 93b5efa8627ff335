/*
 * Reacts to a new FCM token in three steps: it stores the token, registers it for notifications,
 * and subscribes to the remote config topic. Only the registration is an Rx chain. It is composed
 * with RxUtils.applyCompletableIOSchedulers, and its subscription is kept in the inherited
 * compositeDisposable. Saving and the topic subscription are called directly.
 */
package com.solledex.domain.usecases.notifications.fcm.token

import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.usecases.BaseRxUseCase
import com.solledex.domain.usecases.notifications.registration.RegisterNotificationsUseCase
import com.solledex.domain.usecases.notifications.registration.SubscribeToRemoteConfigTopicUseCase

class HandleNewFcmTokenUseCase(
    private val saveFcmTokenUseCase: SaveFcmTokenUseCase,
    private val registerNotificationsUseCase: RegisterNotificationsUseCase,
    private val subscribeToRemoteConfigTopicUseCase: SubscribeToRemoteConfigTopicUseCase
) : BaseRxUseCase<HandleNewFcmTokenUseCase.Params, Unit>() {

    override fun run(params: Params?) {
        // With null params nothing runs. The save is invoked before registration starts, and the
        // topic subscription is invoked without waiting for registration to finish.
        params?.fcmToken?.let { fcmToken ->
            // Save token
            saveFcmTokenUseCase.invoke(fcmToken)

            // Register for notifications
            compositeDisposable.add(
                registerNotificationsUseCase.invoke(RegisterNotificationsUseCase.Params(fcmToken))
                    .compose(RxUtils.applyCompletableIOSchedulers())
                    .subscribe({
                        // The registration result is only logged, so an error here neither undoes
                        // the saved token nor affects the topic subscription.
                        logD(this, "registerNotificationsUseCase -> subscribe")
                    }, { e ->
                        logE(this, "error -> ${e.message}")
                    })
            )

            // Subscribe to topic
            subscribeToRemoteConfigTopicUseCase.invoke()
        }
    }

    class Params(val fcmToken: String)
}
