package com.solledex.presentation.common.mvvm.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.ads.GetSavedAdvertisingIdUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.domain.usecases.analytics.user_properties.SetCustomUserPropertyUseCase
import com.solledex.domain.usecases.app.scheme.ParseSchemeUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.presentation.common.mappers.SchemeResultToGeneralNavigationTypeMapper
import com.solledex.presentation.common.mvvm.view_states.WebViewSingleEventViewState
import com.solledex.presentation.common.mvvm.view_states.WebViewViewState
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.navigation.NavigationType

/**
 * Base of the view models of web view screens: the loading state, the links the page opens (app
 * schemes become in-app navigation, other links stay in the web view) and the screen's analytics.
 */
abstract class BaseWebViewViewModel(
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getSavedAdvertisingIdUseCase: GetSavedAdvertisingIdUseCase,
    private val parseSchemeUseCase: ParseSchemeUseCase,
    private val setCustomUserPropertyUseCase: SetCustomUserPropertyUseCase,
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase
) : BaseFragmentViewModel() {

    private val webViewViewStateLiveData = MutableLiveData(WebViewViewState())
    private val webViewSingleEventLiveData = SingleLiveEvent<EventWrapper<WebViewSingleEventViewState>>()

    val webViewViewState: LiveData<WebViewViewState>
        get() = webViewViewStateLiveData

    val webViewSingleEventViewState: LiveData<EventWrapper<WebViewSingleEventViewState>>
        get() = webViewSingleEventLiveData

    /**
     * The screen view sent on each resume; null sends none.
     */
    abstract fun getScreenViewType(): ScreenViewType?

    /**
     * The interstitial shown when the screen resumes; null shows none.
     */
    abstract fun getInterstitialParams(): SingleUiViewStateType.ShowAndLoadNextInterstitial?

    /**
     * The analytics event of a pull to refresh; null sends none.
     */
    abstract fun getPullToRefreshAnalyticsEventType(): AnalyticsEventType.PullToRefresh?

    override fun onResumeView() {
        super.onResumeView()
        getScreenViewType()?.let {
            sendScreenViewByScreenTypeUseCase(SendScreenViewByScreenTypeUseCase.Params(it))
        }
        getInterstitialParams()?.let { showAndLoadNextInterstitial(it) }
    }

    fun onPageStarted() = setLoading(true)

    fun onPageFinished() = setLoading(false)

    fun onPullToRefresh() {
        logD(this, "onPullToRefresh")
        getPullToRefreshAnalyticsEventType()?.let { sendGeneralAnalyticsEvent(it) }
    }

    fun loadUrl(url: String) {
        webViewSingleEventLiveData.value = EventWrapper(WebViewSingleEventViewState.Url(url))
    }

    /**
     * Returns true when the link was taken over by the app (an app scheme opens its screen), false
     * when the web view should load it itself.
     */
    fun onUrlLoadingRequested(url: String): Boolean {
        logD(this, "onUrlLoadingRequested -> url: $url")
        if (!url.startsWith("walla://") && !url.startsWith("walla-app://")) return false
        val schemeResult = parseSchemeUseCase(ParseSchemeUseCase.Params(schemeURI = url, isFromPush = false))
        val navigationType = SchemeResultToGeneralNavigationTypeMapper().mapFrom(schemeResult)
        if (navigationType is NavigationType.General.ExternalUrl) {
            webViewSingleEventLiveData.value = EventWrapper(
                WebViewSingleEventViewState.NavigateToExternalOnScheme(navigationType, performFinish = false)
            )
        } else {
            navigateByNavType(navigationType)
        }
        return true
    }

    private fun setLoading(isLoading: Boolean) {
        if (webViewViewStateLiveData.value?.isLoading != isLoading) {
            webViewViewStateLiveData.value = WebViewViewState(isLoading)
        }
    }
}
