package com.solledex.domain.usecases.app.in_app_update

import com.solledex.data.entities.in_app_update.InAppUpdateSettingsDTO
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase

/**
 * The in-app update settings from the saved settings; all off when no settings are saved.
 */
class GetInAppUpdateSettingsUseCase(
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase
) : BaseUseCase<BaseUseCase.None, InAppUpdateSettingsDTO>() {

    override fun run(params: None?): InAppUpdateSettingsDTO {
        val settings = getSavedSettingsUseCase() ?: return InAppUpdateSettingsDTO()
        return InAppUpdateSettingsDTO(
            inAppUpdateFeatureFlag = settings.featureFlagInAppUpdate,
            forceUpdate = settings.forceUpdate,
            inAppUpdateMinDays = settings.inAppUpdateMinDays ?: 0
        )
    }
}
