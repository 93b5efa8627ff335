/*
 * Asks the repository to resubscribe every notification topic and returns its Completable as is.
 * Params are ignored, so there is nothing to check.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class ResubscribeAllNotificationTopicsUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<BaseUseCase.None, Completable>() {

    override fun run(params: None?): Completable {
        return notificationsRepository.resubscribeAllNotificationTopics()
    }
}
