/*
 * Empties the stored push events through the repository, taking no parameters and returning
 * nothing.
 */
package com.solledex.domain.usecases.notifications.fcm.push_event

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class ClearPushEventsUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<BaseUseCase.None, Unit>() {

    override fun run(params: None?) {
        notificationsRepository.clearPushEvents()
    }
}
