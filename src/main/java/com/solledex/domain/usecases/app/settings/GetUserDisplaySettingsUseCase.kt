package com.solledex.domain.usecases.app.settings

import android.content.Context
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.settings.UserDisplaySettingsDTO
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

class GetUserDisplaySettingsUseCase(
    private val context: Context,
    private val appRepository: AppRepository
) : BaseUseCase<BaseUseCase.None, UserDisplaySettingsDTO>() {

    override fun run(params: None?): UserDisplaySettingsDTO =
        UserDisplaySettingsDTO(
            theme = ApplicationUtil.Companion.Theme.fromKey(context, appRepository.getUserSettingTheme()),
            fontSize = ApplicationUtil.Companion.FontSize.fromKey(context, appRepository.getUserSettingFontSize()),
            itemFontSize = appRepository.getUserSettingItemFontSize()
        )
}
