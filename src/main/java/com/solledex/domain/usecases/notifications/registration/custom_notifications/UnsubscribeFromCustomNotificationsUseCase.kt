/*
 * Asks the notifications repository to unsubscribe from personal notifications and returns its
 * Single<Boolean> as is. The params are ignored, so run may be called with null.
 */
package com.solledex.domain.usecases.notifications.registration.custom_notifications

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class UnsubscribeFromCustomNotificationsUseCase(
    private val notificationsRepository: NotificationsRepository,
) : BaseUseCase<BaseUseCase.None, Single<Boolean>>() {

    override fun run(params: BaseUseCase.None?): Single<Boolean> {
        logD(this, "UnsubscribeFromCustomNotificationsUseCase")
        return notificationsRepository.unsubscribeFromPersonalNotifications()
    }
}
