package com.solledex.presentation.web_view

import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseWebViewViewModel
import com.solledex.presentation.common.view_states.SingleUiViewStateType

/**
 * View model of the in-app web view page: loads the page it is given and sends the web view
 * screen view (with the page's title) on each resume.
 */
class WebViewViewModel(
    getSavedSettingsUseCase: GetSavedSettingsUseCase,
    getSavedAdvertisingIdUseCase: GetSavedAdvertisingIdUseCase,
    parseSchemeUseCase: ParseSchemeUseCase,
    setCustomUserPropertyUseCase: SetCustomUserPropertyUseCase,
    sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase,
    getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase
) : BaseWebViewViewModel(
    getSavedSettingsUseCase,
    getSavedAdvertisingIdUseCase,
    parseSchemeUseCase,
    setCustomUserPropertyUseCase,
    sendScreenViewByScreenTypeUseCase,
    getUserDisplaySettingsUseCase
) {

    private var url: String? = null
    private var title: String? = null

    /**
     * Loads the page once; later calls with the same url (a recreated view) only keep the title.
     */
    fun onFragmentExtras(url: String, title: String?) {
        this.title = title
        if (this.url != url) {
            this.url = url
            loadUrl(url)
        }
    }

    override fun getScreenViewType(): ScreenViewType = ScreenViewType.WebView(title)

    override fun getInterstitialParams(): SingleUiViewStateType.ShowAndLoadNextInterstitial? = null

    override fun getPullToRefreshAnalyticsEventType(): AnalyticsEventType.PullToRefresh? = null
}
