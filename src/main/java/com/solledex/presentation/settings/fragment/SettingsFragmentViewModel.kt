package com.solledex.presentation.settings.fragment

import android.content.Context
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.settings.UserSettingsDTO
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.app.GetSupportExtraDataUseCase
import com.solledex.domain.usecases.app.settings.GetUserSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.navigation.NavigationType
import com.solledex.utils.Utils

/**
 * The view model of the settings preferences fragment; its navigation and dialogs go through
 * BaseFragmentViewModel.
 */
class SettingsFragmentViewModel(
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
    private val saveUserNotificationSettingsUseCase: SaveUserNotificationSettingsUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getSupportExtraDataUseCase: GetSupportExtraDataUseCase
) : BaseFragmentViewModel() {

    fun getUserSettings(): UserSettingsDTO = getUserSettingsUseCase()

    /**
     * Saves the user's choice; false (nothing saved) when notifications are turned on while the
     * device blocks them, to be turned on once the device allows them.
     */
    fun onNotificationsChanged(enabled: Boolean): Boolean {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.NotificationSelection(enabled))
        if (enabled && !getUserSettings().notificationSettings.deviceNotificationsEnabled) return false
        saveUserNotificationSettingsUseCase(SaveUserNotificationSettingsUseCase.Params(notificationsEnabled = enabled))
        return true
    }

    /** Opens the mail app on a report to the served support address, with the device details. */
    fun onSendReportClicked(context: Context, subject: String) {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Support)
        compositeDisposable.add(
            getSupportExtraDataUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ supportExtraData ->
                    Utils.openEmailClient(context, arrayOf(getSavedSettingsUseCase()?.supportMail), supportExtraData, subject)
                }, { error ->
                    logE("onSendReportClicked -> error = ${error.message}")
                })
        )
    }

    fun onTermsClicked() {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Terms)
        openWebPage(getSavedSettingsUseCase()?.termsUrl)
    }

    fun onPrivacyClicked() {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Privacy)
        openWebPage(getSavedSettingsUseCase()?.privacyUrl)
    }

    private fun openWebPage(url: String?) {
        if (url.isNullOrEmpty()) return
        navigateByNavType(NavigationType.General.InternalUrl(url))
    }
}
