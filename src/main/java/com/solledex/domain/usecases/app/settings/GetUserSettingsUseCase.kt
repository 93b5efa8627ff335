package com.solledex.domain.usecases.app.settings

import com.solledex.data.entities.settings.UserSettingsDTO
import com.solledex.domain.usecases.BaseUseCase

/**
 * All four settings sections, each read fresh on every call.
 */
class GetUserSettingsUseCase(
    private val getUserNotificationSettingsUseCase: GetUserNotificationSettingsUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val getUserAdvancedSettingsUseCase: GetUserAdvancedSettingsUseCase,
    private val getUserAboutSettingsUseCase: GetUserAboutSettingsUseCase
) : BaseUseCase<BaseUseCase.None, UserSettingsDTO>() {

    override fun run(params: None?): UserSettingsDTO =
        UserSettingsDTO(
            notificationSettings = getUserNotificationSettingsUseCase(),
            displaySettings = getUserDisplaySettingsUseCase(),
            advancedSettings = getUserAdvancedSettingsUseCase(),
            aboutSettings = getUserAboutSettingsUseCase()
        )
}
