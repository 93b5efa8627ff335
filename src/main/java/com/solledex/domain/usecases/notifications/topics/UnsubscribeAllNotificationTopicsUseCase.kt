/*
 * Unsubscribes a list of topic ids with one repository call and returns its Completable.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase
import io.reactivex.Completable

class UnsubscribeAllNotificationTopicsUseCase(
    private val notificationsRepository: NotificationsRepository
) : BaseUseCase<List<String>, Completable>() {

    override fun run(params: List<String>?): Completable {
        // An empty list is passed to the repository unchanged; only a null list gives a
        // Completable that fails on subscription.
        return params?.let { notificationsRepository.unsubscribeAllNotificationTopics(it) }
            ?: Completable.error { Throwable("UnsubscribeAllNotificationTopicsUseCase -> run -> params is null") }
    }
}
