/*
 * Stores an FCM token through the repository, with no result returned to the caller.
 */
package com.solledex.domain.usecases.notifications.fcm.token

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class SaveFcmTokenUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<String?, Unit>() {

    override fun run(params: String?) {
        // A null token is dropped: the repository is not called, so nothing is stored.
        params?.let {
            notificationsRepository.saveFcmToken(it)
        }
    }
}
