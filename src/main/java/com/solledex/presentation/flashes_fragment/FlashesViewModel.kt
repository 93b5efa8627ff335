/*
 * Supplies the flashes screen's page URL, theme flag and in-app navigation for organic items, on
 * top of BaseWebViewViewModel. The fragment calls getFullUrl for the first load and for every
 * intercepted navigation, and calls openOrganicContent for widget clicks.
 */
package com.solledex.presentation.flashes_fragment

import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserAdvancedSettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseWebViewViewModel
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.navigation.NavigationType

class FlashesViewModel(
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val getSavedAdvertisingIdUseCase: GetSavedAdvertisingIdUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getUserAdvancedSettingsUseCase: GetUserAdvancedSettingsUseCase,
    setCustomUserPropertyUseCase: SetCustomUserPropertyUseCase,
    parseSchemeUseCase: ParseSchemeUseCase,
    sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) : BaseWebViewViewModel(
    getSavedSettingsUseCase,
    getSavedAdvertisingIdUseCase,
    parseSchemeUseCase,
    setCustomUserPropertyUseCase,
    sendScreenViewByScreenTypeUseCase,
    getUserDisplaySettingsUseCase
) {

    private val flashesUrl: String = "https://news.example/breaking"

    /**
     * Computed once when the view model is created, so a later theme change is seen only by a new
     * instance.
     */
    val isDarkMode: Boolean =
        getUserDisplaySettingsUseCase.invoke().theme == ApplicationUtil.Companion.Theme.DARK

    fun getFullUrl(
        url: String = flashesUrl,
        params: Map<String, String> = mapOf(
            "mobile" to "1",
            "chromeless" to "true"
        )
    ): String {
        // Example with the defaults in dark theme: the URL has no '?', so one is added. Then
        // 'mobile=1' joins directly, 'chromeless=true' follows with '&', and '&dark=true' comes
        // last, giving '?mobile=1&chromeless=true&dark=true' after the base URL.
        var fullUrl = url
        if (!url.contains("?")) {
            fullUrl += "?"
        }
        // Parameters are joined in map order, since mapOf keeps insertion order. Only a pair that
        // directly follows a bare '?' skips the '&'. A URL that already has a query gets every
        // pair with '&'.
        params.forEach {
            fullUrl += if (fullUrl.endsWith("?")) "${it.key}=${it.value}" else "&${it.key}=${it.value}"
        }
        // Added only in dark mode, so light mode sends no dark parameter.
        if (isDarkMode) {
            fullUrl += "&dark=$isDarkMode"
        }
        return fullUrl
    }

    fun openOrganicContent(url: String) {
        // Wraps the click URL as an ITEM link and hands it to the base class navigation.
        navigateByNavType(
            NavigationType.Link.ByLinkDTO(
                link = LinkDTO(
                    linkType = LinkDTO.LinkTypes.ITEM,
                    url = url
                )
            )
        )
    }

    /**
     * Screen views for this screen are reported as NewsFlashes.
     */
    override fun getScreenViewType(): ScreenViewType = ScreenViewType.NewsFlashes

    /**
     * This screen shows no interstitial and sends no pull-to-refresh analytics event.
     */
    override fun getInterstitialParams(): SingleUiViewStateType.ShowAndLoadNextInterstitial? = null

    override fun getPullToRefreshAnalyticsEventType(): AnalyticsEventType.PullToRefresh? = null
}
