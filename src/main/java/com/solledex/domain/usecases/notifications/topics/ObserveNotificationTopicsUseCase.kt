/*
 * Exposes the repository's stream of notification topic lists unchanged. Params are ignored, and
 * when and on which thread lists are emitted, and whether the stream ends, all come from the
 * repository's Flowable.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Flowable

class ObserveNotificationTopicsUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<BaseUseCase.None, Flowable<List<NotificationTopicDTO>>>() {

    override fun run(params: None?): Flowable<List<NotificationTopicDTO>> {
        return notificationsRepository.observeNotificationTopics()
    }
}
