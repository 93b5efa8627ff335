/*
 * Returns every notification topic from the repository as a plain list. Params are ignored, and
 * the repository call runs on whichever thread calls run.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class GetNotificationTopicsUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<BaseUseCase.None, List<NotificationTopicDTO>>() {

    override fun run(params: None?): List<NotificationTopicDTO> {
        return notificationsRepository.getAllTopics()
    }
}
