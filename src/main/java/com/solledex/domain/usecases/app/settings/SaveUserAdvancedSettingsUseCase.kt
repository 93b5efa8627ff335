package com.solledex.domain.usecases.app.settings

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.AppRepository
import com.solledex.domain.usecases.BaseUseCase

/**
 * A null field leaves that setting unchanged.
 */
class SaveUserAdvancedSettingsUseCase(private val appRepository: AppRepository) :
    BaseUseCase<SaveUserAdvancedSettingsUseCase.Params, Unit>() {

    @Synchronized
    override fun run(params: Params?) {
        logD(this, "SaveUserAdvancedSettingsUseCase -> run -> params: $params")

        params?.let {
            it.appId?.let { appId -> appRepository.setUserSettingAppId(appId) }
            it.appName?.let { appName -> appRepository.setUserSettingAppName(appName) }
            it.testAdEnabled?.let { testAdEnabled -> appRepository.setUserSettingTestAdEnabled(testAdEnabled) }
        }
    }

    data class Params(
        val appId: String? = null,
        val appName: String? = null,
        val testAdEnabled: Boolean? = null
    )
}
