/*
 * Reads the FCM token kept by the repository; the result is nullable, so callers must handle a
 * missing token.
 */
package com.solledex.domain.usecases.notifications.fcm.token

import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class GetSavedFcmTokenUseCase(private val notificationsRepository: NotificationsRepository)
    : BaseUseCase<BaseUseCase.None, String?>() {

    override fun run(params: None?): String? {
        return notificationsRepository.getSavedFcmToken()
    }
}
