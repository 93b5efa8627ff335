/*
 * Unsubscribes one topic id through the repository. A null id gives a failing Completable, which
 * HandleNotificationPromptRegistrationUseCase turns into completion with onErrorComplete.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class UnsubscribeNotificationTopicUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<String, Completable>() {

    override fun run(params: String?): Completable {
        return params?.let { notificationsRepository.unsubscribeNotificationTopic(it) }
            ?: Completable.error { Throwable("UnsubscribeNotificationTopicUseCase -> run -> params is null") }
    }
}
