/*
 * Splits one combined settings Params into notification, display and advanced parts and passes
 * each to its own use case, in that order, inside one synchronized run. Null params skip all three
 * calls, and fields left null are passed on unchanged as null.
 */
package com.solledex.domain.usecases.app.settings

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.BaseUseCase

class SaveUserSettingsUseCase(private val saveUserNotificationSettingsUseCase: SaveUserNotificationSettingsUseCase,
                              private val saveUserDisplaySettingsUseCase: SaveUserDisplaySettingsUseCase,
                              private val saveUserAdvancedSettingsUseCase: SaveUserAdvancedSettingsUseCase,
                              private val saveUserAboutSettingsUseCase: SaveUserAboutSettingsUseCase) : BaseUseCase<SaveUserSettingsUseCase.Params, Unit>() {

    @Synchronized
    override fun run(params: Params?) {

        logD(this, "SaveUserSettingsUseCase -> run -> params: $params")

        // The arguments below are positional, so their order must match each sub-Params
        // constructor; for example the display call passes theme and then fontSize.
        params?.let {

            // Save notifications settings
            saveUserNotificationSettingsUseCase(SaveUserNotificationSettingsUseCase.Params(
                it.notificationsEnabled,
                it.personalNotificationsEnabled,
                it.wasPersonalNotificationsPromoShownInPast
            ))

            // Save display settings
            saveUserDisplaySettingsUseCase(SaveUserDisplaySettingsUseCase.Params(
                it.theme,
                it.fontSize
            ))

            // Save advanced settings
            saveUserAdvancedSettingsUseCase(SaveUserAdvancedSettingsUseCase.Params(
                it.appId,
                it.appName,
                it.testAdEnabled
            ))
        }
    }

    data class Params(
        val notificationsEnabled: Boolean? = null,
        val personalNotificationsEnabled: Boolean? = null,
        val wasPersonalNotificationsPromoShownInPast: Boolean? = null,
        val theme: String? = null,
        val fontSize: String? = null,
        val appId: String? = null,
        val appName: String? = null,
        val testAdEnabled: Boolean? = null
    )
}
