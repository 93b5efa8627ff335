/*
 * Fetches one notification topic by id from the repository as a Single.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Single

class GetNotificationTopicUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<GetNotificationTopicUseCase.Params, Single<NotificationTopicDTO>>() {

    override fun run(params: Params?): Single<NotificationTopicDTO> {
        // Only a null params object reaches the error branch, because topicId is non-null. The
        // failure is emitted to the subscriber rather than thrown.
        return (params?.let {
            notificationsRepository.getNotificationTopic(
                it.topicId
            )
        }) ?: Single.error(
            Throwable("GetNotificationTopicUseCase -> error = topicId is null")
        )

    }

    class Params(val topicId: String)
}
