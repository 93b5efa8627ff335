/*
 * Routes a subscribe or unsubscribe Action to the matching personal-notifications use case and
 * returns that use case's Single<Boolean> unchanged.
 */
package com.solledex.domain.usecases.notifications.registration.custom_notifications

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class HandlePersonalNotificationsSubscriptionUseCase(
    private val subscribeToCustomNotificationsUseCase: SubscribeToCustomNotificationsUseCase,
    private val unsubscribeFromCustomNotificationsUseCase: UnsubscribeFromCustomNotificationsUseCase
) : BaseUseCase<HandlePersonalNotificationsSubscriptionUseCase.Action, Single<Boolean>>() {

    override fun run(params: Action?): Single<Boolean> {
        logD(this, "HandlePersonalNotificationsSubscriptionUseCase")
        // The enum has only two values, so the else branch is reached only when params is null.
        // That case gives an error Single whose Throwable is built lazily on each subscription.
        return when (params) {
            Action.SUBSCRIBE -> subscribeToCustomNotificationsUseCase()
            Action.UNSUBSCRIBE -> unsubscribeFromCustomNotificationsUseCase()
            else -> Single.error { Throwable("subscribeToCustomNotifications -> NotificationCore is null") }
        }
    }

    enum class Action {
        SUBSCRIBE, UNSUBSCRIBE
    }
}
