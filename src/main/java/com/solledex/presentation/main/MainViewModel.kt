package com.solledex.presentation.main

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.menu.BottomBarItemDTO
import com.solledex.data.entities.navigation.LinkDTO
import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.data.entities.vertical.VerticalDTO
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.domain.entities.ads.AdType
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.entities.app.AppLaunchResult.PromptsResult
import com.solledex.domain.entities.app.AppUpdateData
import com.solledex.domain.usecases.GetBottomBarButtonsUseCase
import com.solledex.domain.usecases.ads.interstitial.LoadExitInterstitialUseCase
import com.solledex.domain.usecases.app.app_launch.OnAppLaunchUseCase
import com.solledex.domain.usecases.app.in_app_update.GetInAppUpdateSettingsUseCase
import com.solledex.domain.usecases.app.prompts.HandleMainPromptsUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.version.GetAppVersionUseCase
import com.solledex.domain.usecases.app.version.GetSavedUpdateDataUseCase
import com.solledex.domain.usecases.app.version.SetSavedUpdateDataUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.mail.GetMailCounterUseCase
import com.solledex.domain.usecases.news.settings.GetSavedSettingsUseCase
import com.solledex.domain.usecases.news.vertical.GetVerticalsListUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeAllNotificationTopicsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.common.view_states.SingleUiViewStateType
import com.solledex.presentation.dialogs.common.entities.DialogCallback
import com.solledex.presentation.dialogs.common.entities.DialogParams
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.entities.DialogType
import com.solledex.presentation.main.view_states.MainSingleEventViewState
import com.solledex.presentation.main.view_states.MainVerticalsViewState
import com.solledex.presentation.main.view_states.MainViewState
import com.solledex.presentation.main.view_states.single_events.MainSingleViewStateEvent
import com.solledex.presentation.navigation.NavigationType
import org.koin.java.KoinJavaComponent

/**
 * The main screen: the verticals shown one at a time (the home vertical first), the toolbar of
 * the shown vertical, the side menu's state and the navigation asked for by the feed and the menu.
 * A menu item or link that leads to one of the verticals switches to it in place.
 */
class MainViewModel(
    private val getVerticalsListUseCase: GetVerticalsListUseCase,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val getSavedSettingsUseCase: GetSavedSettingsUseCase,
    private val getBottomBarButtonsUseCase: GetBottomBarButtonsUseCase,
    private val onAppLaunchUseCase: OnAppLaunchUseCase,
    private val getMailCounterUseCase: GetMailCounterUseCase,
    private val loadExitInterstitialUseCase: LoadExitInterstitialUseCase,
    private val getInAppUpdateSettingsUseCase: GetInAppUpdateSettingsUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val getSavedUpdateDataUseCase: GetSavedUpdateDataUseCase,
    private val setSavedUpdateDataUseCase: SetSavedUpdateDataUseCase,
    private val getListTopicsUseCase: GetListTopicsUseCase,
    private val getNotificationTopicsUseCase: GetNotificationTopicsUseCase,
    private val unsubscribeAllNotificationTopicsUseCase: UnsubscribeAllNotificationTopicsUseCase,
    private val handleMainPromptsUseCase: HandleMainPromptsUseCase
) : BaseActivityViewModel() {

    private val mainVerticalsLiveData = MutableLiveData<MainVerticalsViewState>()
    val mainVerticalsViewState: LiveData<MainVerticalsViewState>
        get() = mainVerticalsLiveData

    private val mainLiveData = MutableLiveData<MainViewState>()
    val mainViewState: LiveData<MainViewState>
        get() = mainLiveData

    private val mainSingleEventLiveData = SingleLiveEvent<EventWrapper<MainSingleEventViewState>>()
    val mainSingleViewStateEvent: LiveData<EventWrapper<MainSingleEventViewState>>
        get() = mainSingleEventLiveData

    private val checkUpdateLiveData = MutableLiveData<Boolean>()

    /**
     * True when the in-app update flow should start: the feature is on and no update was handled
     * yet for the installed version.
     */
    val checkUpdate: LiveData<Boolean>
        get() = checkUpdateLiveData

    /** Set to false by the screen when no update is available. */
    val showUpdateDialog = MutableLiveData<Boolean>()

    private var selectedPage = 0

    /** The mail counter fetched last. */
    private var mailCounter: String? = null

    /** The position of the vertical shown. */
    val currentItem: Int
        get() = selectedPage

    fun setCurrentItem(position: Int) {
        selectedPage = position
    }

    private val verticals: List<VerticalDTO>
        get() = mainVerticalsLiveData.value?.verticals ?: emptyList()

    private val currentScreenViewType: ScreenViewType?
        get() = verticals.getOrNull(selectedPage)?.let { ScreenViewType.Vertical(it) }

    /**
     * The chosen theme; the system theme follows the device's night mode.
     */
    val isDarkMode: Boolean
        get() = ApplicationUtil.isDarkTheme(getUserDisplaySettingsUseCase().theme, KoinJavaComponent.get(Context::class.java))

    /**
     * The notification topics the app subscribed to by itself, before the notifications moved to
     * WallaCoreNotifications.
     */
    val oldTopicList: List<NotificationTopicDTO>
        get() = getNotificationTopicsUseCase()

    /** The old topics are carried over once: after that none of them is subscribed any more. */
    val isMigrationDone: Boolean
        get() = oldTopicList.none { it.isSubscribed }

    init {
        onAppLaunchUseCase()
        checkUpdateLiveData.value = isUpdateCheckRequired()
        loadExitInterstitialUseCase()
        fetchVerticals()
        fetchMailCounter()
    }

    //region Verticals
    private fun fetchVerticals() {
        compositeDisposable.add(
            getVerticalsListUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ verticals ->
                    logD("fetchVerticals -> verticals: ${verticals.size}")
                    mainVerticalsLiveData.value = MainVerticalsViewState(verticals)
                    updateMainViewState(0)
                    linkOverFeed?.let { navigateByNavType(it) }
                    // Shown over the feed once it is in place: the screen clears what it showed
                    // before.
                    pushPromo?.let { showBreakingNewsPromo(it) } ?: showMainPrompt()
                }, { error ->
                    logE("fetchVerticals -> error: ${error.message}")
                })
        )
    }

    /**
     * The toolbar follows the vertical at page: the app's logo on the home vertical, the
     * vertical's title and color on the others.
     */
    private fun updateMainViewState(page: Int) {
        val vertical = verticals.getOrNull(page) ?: return
        mainLiveData.value = (mainLiveData.value ?: MainViewState(mailCounter = mailCounter)).copy(
            page = page,
            toolbarType = if (page == 0) MainViewState.ToolbarType.MAIN else MainViewState.ToolbarType.VERTICAL,
            title = vertical.title,
            color = vertical.color,
            screenType = MainViewState.ScreenType.FEED
        )
    }

    fun onPageSelected(page: Int, isWebViewActivated: Boolean, isUserScrolled: Boolean) {
        logD("onPageSelected -> page: $page, isWebViewActivated: $isWebViewActivated, isUserScrolled: $isUserScrolled")
        updateMainViewState(page)
    }

    /**
     * Shows the vertical in place when it is one of the main screen's; false when it is not.
     */
    private fun switchToVertical(verticalId: String?): Boolean {
        val page = verticals.indexOfFirst { it.id == verticalId }
        if (page < 0) return false
        updateMainViewState(page)
        return true
    }
    //endregion

    //region Navigation
    /**
     * The screen the app was opened with (from the splash screen's scheme or push).
     */
    fun onActivityIntentExtras(mainActivityNavType: NavigationType.General?, activityResultLauncher: ActivityResultLauncher<Intent>) {
        logD("onActivityIntentExtras -> mainActivityNavType: $mainActivityNavType")
        when (mainActivityNavType) {
            null, is NavigationType.General.Main.MainFeed -> Unit
            is NavigationType.General.Main.MainFeedPushPromo -> pushPromo = mainActivityNavType
            is NavigationType.General.NewsFlashes, is NavigationType.General.Settings.App -> linkOverFeed = mainActivityNavType
            is NavigationType.General.Main.Mail -> navigateToMail(mainActivityNavType.mailId)
            is NavigationType.General.Main.PikudAorefChooser ->
                navigateByNavType(NavigationType.General.Pikud.Chooser(includeNotificationInBackStack = false))
            is NavigationType.General.Main.NotificationsSettings ->
                navigateByNavType(NavigationType.General.Settings.Device.Notifications)
            else -> onNavigationRequested(mainActivityNavType)
        }
    }

    /**
     * Links to a vertical of the main screen switch to it; everything else is opened by the screen.
     */
    fun onNavigationRequested(navigationType: NavigationType) {
        logD("onNavigationRequested -> navigationType: $navigationType")
        val verticalId = when (navigationType) {
            is NavigationType.General.Feed.Vertical -> navigationType.verticalId
            is NavigationType.Link -> navigationType.linkDTO.takeIf { it.linkType == LinkDTO.LinkTypes.VERTICAL }?.verticalId
            else -> null
        }
        if (!switchToVertical(verticalId)) navigateByNavType(navigationType)
    }

    fun onToolbarClicked() = sendMainSingleEvent(MainSingleViewStateEvent.ScrollToTop)

    fun onToolbarMailButtonClicked() = navigateToMail(null)

    private fun navigateToMail(mailId: String?) {
        val settings = getSavedSettingsUseCase()
        navigateByNavType(
            NavigationType.General.WallaMail(
                adsFeatureFlag = settings?.featureFlagAds ?: false,
                nativeMail = settings?.featureFlagNativeMail ?: false,
                mailId = mailId
            )
        )
    }

    /**
     * Back on the home vertical leaves the app, after the exit interstitial if one was loaded.
     */
    fun onBackPressed() {
        showSavedInterstitial(SingleUiViewStateType.ShowSavedInterstitial(AdType.General.Interstitial.ExitApp) { finish() })
    }

    /**
     * The main screen keeps no elections dialog state of its own: nothing to clear.
     */
    fun clearSessionElectionsDialog() = Unit

    /**
     * The feed reloads itself; the main screen refreshes the mail counter.
     */
    fun onPullToRefresh() = fetchMailCounter()
    //endregion

    //region Menu
    fun onMenuCloseRequested() = sendMainSingleEvent(MainSingleViewStateEvent.MenuState.Closed)

    fun onMenuSettingsRequested() {
        currentScreenViewType?.let { sendGeneralAnalyticsEvent(AnalyticsEventType.Menu.SettingsClick(it)) }
        navigateByNavType(NavigationType.General.Settings.App)
    }

    fun onRecentMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        currentScreenViewType?.let {
            sendGeneralAnalyticsEvent(AnalyticsEventType.Menu.RecentMenuNavigationItemClick(navigationItemDTO.title, it))
        }
        openMenuNavigationItem(navigationItemDTO)
    }

    fun onMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO) {
        currentScreenViewType?.let {
            sendGeneralAnalyticsEvent(AnalyticsEventType.Menu.MenuNavigationItemClick(navigationItemDTO.title, it))
        }
        openMenuNavigationItem(navigationItemDTO)
    }

    fun onMenuWallaAppClick(navigationItemDTO: NavigationItemDTO) {
        currentScreenViewType?.let {
            sendGeneralAnalyticsEvent(AnalyticsEventType.Menu.MenuAppClick(navigationItemDTO.title, it))
        }
        navigateByNavType(NavigationType.Link.ByNavigationItemDTO(navigationItemDTO))
    }

    fun onBottomMenuItemClick(navigationItemDTO: NavigationItemDTO) {
        currentScreenViewType?.let {
            sendGeneralAnalyticsEvent(AnalyticsEventType.Menu.BottomMenuItemClick(navigationItemDTO.title, it))
        }
        navigateByNavType(NavigationType.Link.ByNavigationItemDTO(navigationItemDTO))
    }

    /**
     * Closes the menu; a vertical is then shown in place, any other item is opened over the main
     * screen.
     */
    private fun openMenuNavigationItem(navigationItemDTO: NavigationItemDTO) {
        sendMainSingleEvent(MainSingleViewStateEvent.MenuState.Closed)
        val linkDTO = navigationItemDTO.linkDTO
        if (linkDTO.linkType == LinkDTO.LinkTypes.VERTICAL && switchToVertical(linkDTO.verticalId)) return
        navigateByNavType(NavigationType.Link.ByNavigationItemDTO(navigationItemDTO))
    }

    fun sendMenuAnalytics(opened: Boolean) {
        val screenViewType = currentScreenViewType ?: return
        sendGeneralAnalyticsEvent(
            if (opened) AnalyticsEventType.MenuToggle.Open(screenViewType) else AnalyticsEventType.MenuToggle.Close(screenViewType)
        )
    }

    fun sendNavBarClickAnalytics() {
        currentScreenViewType?.let { sendGeneralAnalyticsEvent(AnalyticsEventType.NavBar.NavBarMailClick(it)) }
    }
    //endregion

    /**
     * The bottom bar's buttons, each with the action at its position in actions.
     */
    fun getBottomBarButtonsWithActions(vararg actions: () -> Unit): List<BottomBarItemDTO> =
        getBottomBarButtonsUseCase().onEach { it.callback = actions.getOrNull(it.id ?: 0) }

    private fun fetchMailCounter() {
        compositeDisposable.add(
            getMailCounterUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ mailCounterDTO ->
                    val mailCounter = mailCounterDTO.count?.takeIf { it > 0 }?.toString()
                    // A counter that comes before the verticals waits for the state they build.
                    this.mailCounter = mailCounter
                    mainLiveData.value?.takeIf { it.mailCounter != mailCounter }?.let {
                        mainLiveData.value = it.copy(mailCounter = mailCounter)
                    }
                }, { error ->
                    logD("fetchMailCounter -> no counter: ${error.message}")
                })
        )
    }

    //region Prompts
    /** The push the app was opened with, shown as a promo over the feed. */
    private var pushPromo: NavigationType.General.Main.MainFeedPushPromo? = null

    /** The news flashes or settings a link opened the app with, shown over the feed once it is in place. */
    private var linkOverFeed: NavigationType.General? = null

    /**
     * The prompt HandleMainPromptsUseCase decides on for this launch, if any, with what its answer
     * leads to; with the pikud prompt, the alerts module's onboarding dialog over it.
     */
    private fun showMainPrompt() {
        val promptsResult = handleMainPromptsUseCase(HandleMainPromptsUseCase.Params())
        val dialogType = when (promptsResult) {
            // Its continue button opens the in-app update screen.
            PromptsResult.ShowAppUpdatePromptDialog -> DialogType.Prompts.Update(DialogParams.Prompts.Update())
            PromptsResult.ShowPikudAorefPromptDialog -> DialogType.Prompts.Pikud(DialogParams.Prompts.Pikud(DialogCallback {
                if (it is DialogResult.Prompts.Pikud.SelectFromList) {
                    navigateByNavType(NavigationType.General.Pikud.Chooser(includeNotificationInBackStack = false))
                }
            }))
            PromptsResult.ShowDeviceNotificationsPromptDialog ->
                DialogType.Prompts.NotificationsSettings(DialogParams.Prompts.NotificationsSettings(DialogCallback {
                    if (it is DialogResult.Prompts.NotificationsSettings.GoToSettings) {
                        navigateByNavType(NavigationType.General.Settings.Device.Notifications)
                    }
                }))
            PromptsResult.ShowAppNotificationsPromptDialog -> DialogType.Prompts.Notifications(DialogParams.Prompts.Notifications(DialogCallback {
                if (it is DialogResult.Prompts.Notifications.MoreTopics) {
                    showDialog(DialogType.Settings.NotificationTopics(DialogParams.Settings.NotificationTopics()))
                }
            }))
            PromptsResult.SkipPrompts -> return
        }
        showDialog(dialogType)
        // The Home Front Command alerts module's onboarding dialog comes with the pikud prompt.
        if (promptsResult == PromptsResult.ShowPikudAorefPromptDialog) {
            navigateByNavType(NavigationType.General.Pikud.OnBoarding)
        }
    }

    /**
     * A push's title and text, shown over the main feed when the settings enable the promo.
     */
    private fun showBreakingNewsPromo(promo: NavigationType.General.Main.MainFeedPushPromo) {
        val content = promo.pushContent ?: return
        if (getSavedSettingsUseCase()?.featureFlagBreakingNewsPromo == true) {
            showDialog(DialogType.Promos.BreakingNews(DialogParams.Promos.BreakingNews(header = promo.pushTitle, content = content)))
        }
    }
    //endregion

    //region In-app update
    private fun isUpdateCheckRequired(): Boolean =
        getInAppUpdateSettingsUseCase().inAppUpdateFeatureFlag &&
                getSavedUpdateDataUseCase()?.version != getAppVersionUseCase()

    /**
     * Records that the update was handled for the installed version.
     */
    fun saveAppUpdateVersionForDownload() {
        setSavedUpdateDataUseCase(AppUpdateData(version = getAppVersionUseCase(), showTimes = 0))
    }
    //endregion

    //region Notifications
    /**
     * The push topics the server offers; callback gets null when they can't be fetched.
     */
    fun getListTopics(callback: (MutableList<RemotePushTopic?>?) -> Unit) {
        compositeDisposable.add(
            getListTopicsUseCase()
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ topics ->
                    callback(topics.toMutableList<RemotePushTopic?>())
                }, { error ->
                    logE("getListTopics -> error: ${error.message}")
                    callback(null)
                })
        )
    }

    fun unsubscribeOldTopics(topicIds: List<String>) {
        if (topicIds.isEmpty()) return
        compositeDisposable.add(
            unsubscribeAllNotificationTopicsUseCase(topicIds)
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { error -> logE("unsubscribeOldTopics -> error: ${error.message}") })
        )
    }
    //endregion

    private fun sendMainSingleEvent(event: MainSingleViewStateEvent) {
        mainSingleEventLiveData.value = EventWrapper(MainSingleEventViewState(event))
    }
}
