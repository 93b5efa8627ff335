/*
 * Checks an entered admin password against the one in saved settings and publishes the outcome as
 * a single live event that the fragment observes.
 */
package com.solledex.presentation.dialogs.general.admin_password

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.settings.SettingsDTO
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.SingleLiveEvent

class AdminPasswordViewModel(val getSavedSettingsUseCase: GetSavedSettingsUseCase) : BaseFragmentViewModel() {

    private val adminPasswordSingleLiveEvent = SingleLiveEvent<AdminPasswordViewState>()
    /**
     * On first access it seeds the event with an empty state, so every caller gets the same
     * instance and it already holds a value.
     */
    val adminPasswordViewState: SingleLiveEvent<AdminPasswordViewState>
        get() {

            if (adminPasswordSingleLiveEvent.value == null) {
                adminPasswordSingleLiveEvent.value = AdminPasswordViewState()
            }

            return adminPasswordSingleLiveEvent
        }

    fun onPasswordEntered(password: String) {

        logD("onPasswordEntered")

        val savedSettings: SettingsDTO? = getSavedSettingsUseCase.invoke()
        // Without saved settings or a saved adminPassword no password is accepted.
        val adminPassword = savedSettings?.adminPassword
        // Exact string match: a saved "1234" accepts "1234" but rejects "1234 " and "12345".
        val success = adminPassword != null && password == adminPassword

        onAdminPasswordResult(success = success)
    }

    private fun onAdminPasswordResult(success: Boolean) {

        logD("onAdminPasswordResult")

        // Goes through the getter and replaces the seeded state with a new object instead of
        // changing the existing one.
        adminPasswordViewState.value = AdminPasswordViewState(success = success)
    }
}
