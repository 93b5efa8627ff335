/*
 * Writes the notifications-enabled flag from its Params to NotificationsRepository when that flag
 * is set; null params or a null flag leave the repository untouched.
 */
package com.solledex.domain.usecases.app.settings

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.repositories.NotificationsRepository
import com.solledex.domain.usecases.BaseUseCase

class SaveUserNotificationSettingsUseCase(private val notificationsRepository: NotificationsRepository) : BaseUseCase<SaveUserNotificationSettingsUseCase.Params, Unit>() {

    @Synchronized
    override fun run(params: Params?) {

        logD(this, "SaveUserNotificationSettingsUseCase -> run -> params: $params")

        // Save notifications enabled
        params?.let {
            // A null flag means no change, so only an explicit true or false is written; for
            // example Params(notificationsEnabled = false) writes false.
            it.notificationsEnabled?.let { notificationsRepository.setNotificationEnabled(it) }
        }
    }

    data class Params(
        val notificationsEnabled: Boolean? = null,
        val personalNotificationsEnabled: Boolean? = null,
        val wasPersonalNotificationsPromoShownInPast: Boolean? = null
    )
}
