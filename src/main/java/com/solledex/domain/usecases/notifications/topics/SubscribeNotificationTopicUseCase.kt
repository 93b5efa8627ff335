/*
 * Subscribes to a single notification topic, given as a string id, through the repository.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class SubscribeNotificationTopicUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<String, Completable>() {

    /**
     * The log prints when run is called, not on subscription. The lambda form of Completable.error
     * creates the Throwable only once a subscriber arrives.
     */
    override fun run(params: String?): Completable {
        logD("SubscribeNotificationTopicUseCase")
        return params?.let { notificationsRepository.subscribeNotificationTopic(it) }
            ?: Completable.error { Throwable("SubscribeNotificationTopicUseCase -> run -> params is null") }
    }
}
