package com.solledex.presentation.settings.compose_fragment.settings_view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.theme.SetAppThemeUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import com.solledex.presentation.settings.compose_fragment.navigation.SettingsDestination
import com.solledex.presentation.settings.compose_fragment.settings_webview.WebViewDTO
import com.solledex.presentation.settings.compose_fragment.settings_webview.WebViewType
import org.koin.java.KoinJavaComponent

/**
 * The main settings screen. Registered as a singleton, so the web page chosen here (pdfViewDto)
 * is still there when SettingsWebView asks for the same instance.
 */
class SettingsViewViewModel(
    val navigationManager: NavigationManager,
    private val sendGeneralAnalyticsEventUseCase: SendGeneralAnalyticsEventUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val saveUserDisplaySettingsUseCase: SaveUserDisplaySettingsUseCase,
    private val setAppThemeUseCase: SetAppThemeUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase
) : ViewModel() {

    /** The page SettingsWebView shows; null until one is chosen. */
    var pdfViewDto: WebViewDTO? = null
        private set

    val theme = MutableLiveData(getUserDisplaySettingsUseCase().theme)

    /** Dark for the dark theme, and for the device's theme while the device is dark. */
    val isDarkMode = MutableLiveData(ApplicationUtil.isDarkTheme(theme.value, KoinJavaComponent.get(Context::class.java)))

    fun onThemeSelected(context: Context, selectedTheme: ApplicationUtil.Companion.Theme) {
        logD("onThemeSelected -> theme = $selectedTheme")
        if (selectedTheme == theme.value) return
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.ThemeSelectionClick(selectedTheme))
        saveUserDisplaySettingsUseCase(SaveUserDisplaySettingsUseCase.Params(theme = selectedTheme.getKey(context)))
        theme.value = selectedTheme
        isDarkMode.value = ApplicationUtil.isDarkTheme(selectedTheme, context.applicationContext)
        setAppThemeUseCase(SetAppThemeUseCase.Params(selectedTheme))
    }

    fun onNotificationsClicked() = navigationManager.navigate(SettingsDestination.Notifications)

    fun onSavedPostsClicked() = navigationManager.navigate(SettingsDestination.SavedPosts)

    fun onSendReportClicked() = navigationManager.navigate(SettingsDestination.SendReport)

    fun onTermsOfUseClicked() {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Terms)
        openWebView(getSavedSettingsUseCase()?.termsUrl, "תנאי שימוש", WebViewType.TERMS_OF_USE)
    }

    fun onPrivacyPolicyClicked() {
        sendGeneralAnalyticsEvent(AnalyticsEventType.SettingsClicks.Privacy)
        openWebView(getSavedSettingsUseCase()?.privacyUrl, "מדיניות פרטיות", WebViewType.PRIVACY_POLICY)
    }

    private fun openWebView(url: String?, title: String, type: WebViewType) {
        logD("openWebView -> type = $type, url = $url")
        if (url.isNullOrEmpty()) return
        pdfViewDto = WebViewDTO(pdfUrlToShow = url, pdfViewTitleToShow = title, pdfViewType = type)
        navigationManager.navigate(SettingsDestination.WebView)
    }

    private fun sendGeneralAnalyticsEvent(analyticsEventType: AnalyticsEventType) =
        sendGeneralAnalyticsEventUseCase(SendGeneralAnalyticsEventUseCase.Params(analyticsEventType))
}
