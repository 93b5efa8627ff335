/*
 * Backs the notifications prompt dialog. It reports a screen view when created and turns button
 * clicks into analytics events and dialog results. On continue it also queues a background job
 * that registers and unregisters news topics. Results go out through one single-live-event holder
 * of EventWrapper values, which the dialog's view observes. The continue path runs in a fixed
 * order: log the choice, send the click analytics, build the worker input from the two topic
 * selections, enqueue the job with a network constraint, and only then publish the Continue
 * result.
 */
package com.solledex.presentation.dialogs.prompts.notifications

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.solledex.app.workers.NotificationsPromptWorker
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.entities.analytics.AnalyticsEventType
import com.solledex.domain.entities.analytics.ScreenViewType
import com.solledex.domain.usecases.analytics.events.SendGeneralAnalyticsEventUseCase
import com.solledex.domain.usecases.analytics.screen_views.SendScreenViewByScreenTypeUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.dialogs.common.entities.DialogResult
import org.koin.java.KoinJavaComponent

class NotificationsPromptViewModel(
    private val sendScreenViewByScreenTypeUseCase: SendScreenViewByScreenTypeUseCase
) :
    BaseFragmentViewModel() {

    /**
     * Public reads go through the seeding getter below, so the first observer gets a wrapper with
     * a null event rather than no value at all.
     */
    val notificationsSingleViewStateEvent: SingleLiveEvent<EventWrapper<NotificationsSingleEventViewState>?>
        get() = getNotificationsSingleLiveEvent()

    private val notificationsSingleLiveEvent = SingleLiveEvent<EventWrapper<NotificationsSingleEventViewState>?>()

    /**
     * Seeds the holder lazily the first time it is read or written, with a wrapper around an empty
     * view state whose event is null. Later calls return the holder unchanged, and the view side
     * treats a null event as nothing to do.
     */
    private fun getNotificationsSingleLiveEvent(): SingleLiveEvent<EventWrapper<NotificationsSingleEventViewState>?> {
        if (notificationsSingleLiveEvent.value == null) {
            notificationsSingleLiveEvent.value =
                EventWrapper(NotificationsSingleEventViewState(null))
        }

        return notificationsSingleLiveEvent
    }

    /**
     * Runs once per instance of this class, so the screen view is reported when the ViewModel is
     * created.
     */
    init {
        sendScreenViewAnalyticsEvent()
    }

    private fun sendScreenViewAnalyticsEvent() {
        sendScreenViewByScreenTypeUseCase.invoke(
            SendScreenViewByScreenTypeUseCase.Params(ScreenViewType.NotificationPromptDialog)
        )
    }

    /**
     * Maps each of the four selections to its own click event. The when is used as an expression
     * with no else, so a new TopicSelection value fails to compile until it is mapped here.
     */
    private fun sendTopicSelectionAnalytics(topicSelection: TopicSelection) {
        val eventType: AnalyticsEventType = when (topicSelection) {
            TopicSelection.BOTH -> AnalyticsEventType.NotificationsPromptDialogClicks.NewsAndUrgent
            TopicSelection.NEWS -> AnalyticsEventType.NotificationsPromptDialogClicks.News
            TopicSelection.URGENT_NEWS -> AnalyticsEventType.NotificationsPromptDialogClicks.UrgentNews
            TopicSelection.NONE -> AnalyticsEventType.NotificationsPromptDialogClicks.None
        }

        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                eventType = eventType
            )
        )
    }

    /**
     * Both selections go through getTopicsToRegister. For example, selected NEWS and unselected
     * URGENT_NEWS give topics_to_register [1] and topics_to_unregister [61]. The analytics event
     * reflects only selectedTopics.
     */
    fun onContinueClicked(selectedTopics: TopicSelection, unselectedTopics: TopicSelection, receivePersonalNotifications: Boolean) {
        logD(
            this@NotificationsPromptViewModel,
            "onContinueClicked -> " +
                    "topicSelection: $selectedTopics, " +
                    "unselectedTopics : $unselectedTopics, " +
                    "receivePersonalNotifications: $receivePersonalNotifications"
        )

        sendTopicSelectionAnalytics(selectedTopics)

        // WorkManager holds the job until a network connection is available, so the work does not
        // depend on the dialog staying open.
        val requiredNetworkType = NetworkType.CONNECTED
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(requiredNetworkType)
                .build()

        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<NotificationsPromptWorker>()
                .setConstraints(constraints)
                .setInputData(Data.Builder().apply {
                    // These three keys are the names under which the worker must look up its
                    // input, so they have to match on both sides. A NONE selection still writes
                    // its key, with an empty array.
                    val topicsListToRegister = getTopicsToRegister(selectedTopics)
                    putIntArray("topics_to_register", topicsListToRegister.toIntArray())
                    putIntArray("topics_to_unregister", getTopicsToRegister(unselectedTopics).toIntArray())
                    putBoolean("receive_personal_notifications", receivePersonalNotifications)
                }.build())
                .build()

        // The Context is fetched from Koin rather than passed in, so Koin must have a Context
        // definition before this runs or the lookup fails.
        KoinJavaComponent.get<Context>(Context::class.java).let { context ->
            WorkManager.getInstance(context)
                .enqueue(workRequest)
        }

        // The result is published only after enqueue, so the dialog is told to continue once the
        // job is queued.
        setUiResult(DialogResult.Prompts.Notifications.Continue)
    }

    fun onMoreTopicsClicked() {
        setUiResult(DialogResult.Prompts.Notifications.MoreTopics)
    }

    fun onNoThanksClicked() {
        setUiResult(DialogResult.Prompts.Notifications.NoThanks)

        // A decline sends the same None click event as continuing with NONE selected, so analytics
        // cannot tell the two apart.
        sendGeneralAnalyticsEventUseCase.invoke(
            SendGeneralAnalyticsEventUseCase.Params(
                eventType = AnalyticsEventType.NotificationsPromptDialogClicks.None
            )
        )
    }

    /**
     * Every UI result funnels through here into the single event holder.
     */
    private fun setUiResult(result: DialogResult.Prompts.Notifications) {
        sendSingleViewStateEvent(NotificationsSingleViewStateEvent.SendResult(result))
    }

    /**
     * Goes through the seeding getter so the holder is initialised first. The new wrapper replaces
     * any previous value, including a result that has not yet been consumed.
     */
    private fun sendSingleViewStateEvent(event: NotificationsSingleViewStateEvent?) {
        getNotificationsSingleLiveEvent().value = EventWrapper(
            NotificationsSingleEventViewState(event)
        )
    }

    // Topic ids: 1 for news, 61 for urgent news
    private fun getTopicsToRegister(topicSelection: TopicSelection): List<Int> {
        val topicsList = mutableListOf<Int>()
        // NONE falls to the empty branch and yields an empty list, which becomes an empty int
        // array in the worker input.
        when (topicSelection) {
            TopicSelection.BOTH -> {
                topicsList += 1
                topicsList += 61
            }
            TopicSelection.NEWS -> {
                topicsList += 1
            }
            TopicSelection.URGENT_NEWS -> {
                topicsList += 61
            }
            else -> {}
        }

        return topicsList
    }

    /**
     * The same enum describes both the topics turned on and the ones left off, since
     * onContinueClicked takes one of each.
     */
    enum class TopicSelection {
        BOTH,
        NEWS,
        URGENT_NEWS,
        NONE
    }
}
