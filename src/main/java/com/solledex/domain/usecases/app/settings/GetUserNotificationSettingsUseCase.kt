package com.solledex.domain.usecases.app.settings

import com.solledex.data.entities.settings.UserNotificationsSettingsDTO
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * deviceNotificationsEnabled is the system permission of the app, notificationsEnabled the user's
 * in-app choice.
 */
class GetUserNotificationSettingsUseCase(private val notificationsRepository: NotificationsRepository) :
    BaseUseCase<BaseUseCase.None, UserNotificationsSettingsDTO>() {

    override fun run(params: None?): UserNotificationsSettingsDTO =
        UserNotificationsSettingsDTO(
            deviceNotificationsEnabled = notificationsRepository.isDeviceNotificationsEnabled(),
            notificationsEnabled = notificationsRepository.isNotificationEnabled()
        )
}
