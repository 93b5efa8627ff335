/*
 * Stores a single push event through the repository, with no result returned to the caller.
 */
package com.solledex.domain.usecases.notifications.fcm.push_event

import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class SavePushEventUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<SavePushEventUseCase.Params, Unit>() {

    override fun run(params: Params?) {
        // A null params is ignored: the repository is not called and no error is raised.
        params?.pushEventDTO?.let {
            notificationsRepository.savePushEvent(it)
        }
    }

    class Params(val pushEventDTO: PushEventDTO)
}
