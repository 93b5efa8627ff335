package com.solledex.domain.usecases.app.settings

import com.solledex.data.entities.settings.UserAboutSettingsDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class GetUserAboutSettingsUseCase(private val appRepository: AppRepository) :
    BaseUseCase<BaseUseCase.None, UserAboutSettingsDTO>() {

    override fun run(params: None?): UserAboutSettingsDTO =
        UserAboutSettingsDTO(version = appRepository.getAppVersion())
}
