package com.solledex.domain.usecases.app.settings

import com.solledex.data.entities.settings.UserAdvancedSettingsDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * A missing app name reads as an empty string.
 */
class GetUserAdvancedSettingsUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, UserAdvancedSettingsDTO>() {

    override fun run(params: None?): UserAdvancedSettingsDTO =
        UserAdvancedSettingsDTO(
            appId = appRepository.getUserSettingAppId(),
            appName = appRepository.getUserSettingAppName() ?: "",
            testAdEnabled = appRepository.getUserSettingTestAdEnabled()
        )
}
