package com.solledex.domain.usecases.app.settings

import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * theme and fontSize are the stored keys of ApplicationUtil's Theme and FontSize. A null field
 * leaves that setting unchanged.
 */
class SaveUserDisplaySettingsUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SaveUserDisplaySettingsUseCase.Params, Unit>() {

    @Synchronized
    override fun run(params: Params?) {
        logD(this, "SaveUserDisplaySettingsUseCase -> run -> params: $params")

        params?.let {
            it.theme?.let { theme -> appRepository.setUserSettingTheme(theme) }
            it.fontSize?.let { fontSize -> appRepository.setUserSettingFontSize(fontSize) }
            it.itemFontSize?.let { itemFontSize -> appRepository.setUserSettingItemFontSize(itemFontSize) }
        }
    }

    data class Params(
        val theme: String? = null,
        val fontSize: String? = null,
        val itemFontSize: ApplicationUtil.Companion.ItemFontSize? = null
    )
}
