package com.solledex.presentation.settings.compose_fragment.settings_notifications_view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.noitifications.NotificationsSelectionOption
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.domain.usecases.app.settings.GetUserNotificationSettingsUseCase
import com.solledex.domain.usecases.app.settings.SaveUserNotificationSettingsUseCase
import com.solledex.domain.usecases.fcm.GetListTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.GetNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.pikud.ObservePikudNotificationSettingsUseCase
import com.solledex.presentation.navigation.NavigationType
import com.solledex.presentation.navigation.Navigator
import com.solledex.presentation.settings.compose_fragment.navigation.NavigationManager
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * One push topic row of the notifications settings; isLoading is set while its subscription
 * changes.
 */
data class NotificationTopicItem(
    val topicId: String,
    val title: String,
    val isSubscribed: Boolean,
    var isLoading: Boolean = false
)

data class SettingsNotificationsState(
    val isDarkMode: Boolean = false,
    val notificationsSelectionOption: NotificationsSelectionOption = NotificationsSelectionOption.AlertsEnabled,
    val picudSelection: String? = null
)

class SettingsNotificationsViewModel(
    val navigationManager: NavigationManager,
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
    private val getListTopicsUseCase: GetListTopicsUseCase
) : ViewModel(), KoinComponent {

    private val getNotificationTopicsUseCase: GetNotificationTopicsUseCase by inject()
    private val subscribeNotificationTopicUseCase: SubscribeNotificationTopicUseCase by inject()
    private val unsubscribeNotificationTopicUseCase: UnsubscribeNotificationTopicUseCase by inject()
    private val getUserNotificationSettingsUseCase: GetUserNotificationSettingsUseCase by inject()
    private val saveUserNotificationSettingsUseCase: SaveUserNotificationSettingsUseCase by inject()
    private val observePikudNotificationSettingsUseCase: ObservePikudNotificationSettingsUseCase by inject()
    private val sendGeneralAnalyticsEventUseCase: SendGeneralAnalyticsEventUseCase by inject()

    private val compositeDisposable = CompositeDisposable()

    val state = MutableLiveData(
        SettingsNotificationsState(
            isDarkMode = ApplicationUtil.isDarkTheme(getUserDisplaySettingsUseCase().theme, KoinJavaComponent.get(Context::class.java)),
            notificationsSelectionOption =
                if (getUserNotificationSettingsUseCase().notificationsEnabled) NotificationsSelectionOption.AlertsEnabled
                else NotificationsSelectionOption.DisableAllAlerts
        )
    )

    /** The push topics, as snapshot state so the list recomposes on every change. */
    val topics = mutableStateListOf<NotificationTopicItem>()

    /** The Pikud Aoref selection shown under its row; empty until one is saved. */
    val currentSelectionText: String
        get() = state.value?.picudSelection ?: ""

    init {
        loadTopics()
        observePikudSelection()
    }

    private fun loadTopics() {
        // The server list is stored with the subscription of each topic; the stored list is then
        // read back with that subscription.
        compositeDisposable.add(
            getListTopicsUseCase()
                .map { getNotificationTopicsUseCase() }
                .compose(RxUtils.applySingleIOSchedulers())
                .subscribe({ storedTopics ->
                    topics.clear()
                    topics.addAll(storedTopics.map { NotificationTopicItem(it.topicId, it.title, it.isSubscribed) })
                }, { error ->
                    logE("loadTopics -> error = ${error.message}")
                })
        )
    }

    private fun observePikudSelection() {
        compositeDisposable.add(
            observePikudNotificationSettingsUseCase()
                .compose(RxUtils.applyFlowableIOSchedulers())
                .subscribe({ selection ->
                    state.value = state.value?.copy(picudSelection = selection)
                }, { error ->
                    logE("observePikudSelection -> error = ${error.message}")
                })
        )
    }

    fun switchNotifications(enabled: Boolean) {
        logD("switchNotifications -> enabled = $enabled")
        sendGeneralAnalyticsEventUseCase(SendGeneralAnalyticsEventUseCase.Params(AnalyticsEventType.SettingsClicks.NotificationSelection(enabled)))
        saveUserNotificationSettingsUseCase(SaveUserNotificationSettingsUseCase.Params(notificationsEnabled = enabled))
        state.value = state.value?.copy(
            notificationsSelectionOption = if (enabled) NotificationsSelectionOption.AlertsEnabled else NotificationsSelectionOption.DisableAllAlerts
        )
    }

    fun enableTopic(topicId: String) =
        changeTopicSubscription(topicId, true, subscribeNotificationTopicUseCase(topicId))

    fun disableTopic(topicId: String) =
        changeTopicSubscription(topicId, false, unsubscribeNotificationTopicUseCase(topicId))

    private fun changeTopicSubscription(topicId: String, subscribe: Boolean, change: Completable) {
        logD("changeTopicSubscription -> topicId = $topicId, subscribe = $subscribe")
        topics.firstOrNull { it.topicId == topicId }?.let {
            sendGeneralAnalyticsEventUseCase(SendGeneralAnalyticsEventUseCase.Params(
                AnalyticsEventType.SettingsClicks.NotificationTopicSelection(it.title, subscribe)))
        }
        compositeDisposable.add(
            change.compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({ updateTopic(topicId, subscribe) }, { error ->
                    logE("changeTopicSubscription -> error = ${error.message}")
                    updateTopic(topicId, !subscribe)
                })
        )
    }

    /** Replaces the topic's row, so the list shows its new subscription without the loader. */
    private fun updateTopic(topicId: String, subscribed: Boolean) {
        val index = topics.indexOfFirst { it.topicId == topicId }
        if (index >= 0) topics[index] = topics[index].copy(isSubscribed = subscribed, isLoading = false)
    }

    /** The row shows the saved alert choice; the alerts module's notifications screen changes it. */
    fun onPikudClicked(context: Context) {
        logD("onPikudClicked")
        val activity = context.findActivity() ?: return
        Navigator.navByGeneralNavigationType(activity, null,
            NavigationType.General.Pikud.Notifications, Navigator.FinishType.TYPE_FALSE)
    }

    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
