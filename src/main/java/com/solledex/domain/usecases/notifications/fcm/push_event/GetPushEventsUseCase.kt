/*
 * Returns the push events held by the repository as a plain list, computed synchronously in run
 * and needing no parameters.
 */
package com.solledex.domain.usecases.notifications.fcm.push_event

import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class GetPushEventsUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<BaseUseCase.None, List<PushEventDTO>>() {

    override fun run(params: None?): List<PushEventDTO> {
        return notificationsRepository.getPushEvents()
    }
}
