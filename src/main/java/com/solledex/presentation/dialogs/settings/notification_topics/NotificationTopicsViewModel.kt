/*
 * Keeps a notification-topics settings screen's state in one LiveData and changes that state in
 * response to a topics stream and to subscribe or unsubscribe requests. Creating the view model
 * starts observing the topics stream. Each emission replaces the topic list and clears the loading
 * flag. The subscribe and unsubscribe calls set loading to true before their work starts. Their
 * success callbacks do nothing, so loading goes back to false only on the next topics emission or
 * when the request fails.
 */
package com.solledex.presentation.dialogs.settings.notification_topics

import androidx.lifecycle.MutableLiveData
import com.solledex.core.rx.RxUtils
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.notifications.NotificationTopicDTO
import com.solledex.domain.usecases.notifications.topics.ObserveNotificationTopicsUseCase
import com.solledex.domain.usecases.notifications.topics.SubscribeNotificationTopicUseCase
import com.solledex.domain.usecases.notifications.topics.UnsubscribeNotificationTopicUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseFragmentViewModel
import com.solledex.utils.helpers.perfornamce.PerformanceHelper
import com.solledex.utils.helpers.perfornamce.TraceType

/**
 * NotificationTopicsViewModel
 */

internal class NotificationTopicsViewModel(
    private val observeNotificationTopicsUseCase: ObserveNotificationTopicsUseCase,
    private val subscribeNotificationTopicUseCase: SubscribeNotificationTopicUseCase,
    private val unsubscribeNotificationTopicUseCase: UnsubscribeNotificationTopicUseCase
) : BaseFragmentViewModel() {

    // property
    private val viewStateLiveData = MutableLiveData<NotificationTopicsViewState>()

    // get view state live data
    private fun getViewStateLiveData() : MutableLiveData<NotificationTopicsViewState> {
        // Seeds a default state on first access, so the copy()-based updates below always have a
        // value to copy instead of being skipped by the null-safe chain.
        if (viewStateLiveData.value == null) viewStateLiveData.value = NotificationTopicsViewState()
        return viewStateLiveData
    }

    // live data
    val notificationTopicsViewState : MutableLiveData<NotificationTopicsViewState>
        get() = getViewStateLiveData()

    /**
     * init
     */
    init {
        observeNotificationTopics()
    }

    /**
     * observe notification topics
     */
    private fun observeNotificationTopics() {
        // The subscription is kept in the base class's compositeDisposable. On error the stream
        // ends after logging, so the list stops updating and loading is left as it was.
        compositeDisposable.add(
            observeNotificationTopicsUseCase()
                .compose(RxUtils.applyFlowableIOSchedulers())
                .subscribe({ onNotificationTopicsUpdated(it) }, { onObserveNotificationTopicsError(it.message) })
        )
    }

    /**
     * on notification topics updated
     */
    private fun onNotificationTopicsUpdated(updatedNotificationTopics: List<NotificationTopicDTO>) {
        logD(this, "onNotificationTopicsUpdated")

        // Changes a copy of the state and then assigns it, so observers get a new object. For
        // example, if an emission of 3 topics arrives while loading is true, the new state holds
        // those 3 topics and loading is false.
        getViewStateLiveData().value?.copy()?.apply {
            // A new mutable list is made, so the state does not share the list emitted by the
            // stream.
            notificationTopics = updatedNotificationTopics.toMutableList()
            loading = false
        }?.let { getViewStateLiveData().value = it }
    }

    /**
     * on observe notification topics error
     */
    private fun onObserveNotificationTopicsError(error: String?) {
        logE(this, "onObserveNotificationTopicsError -> error: $error")
    }

    /**
     * subscribe to topic
      */
    fun subscribeToTopic(notificationTopic: NotificationTopicDTO) {
        logD(this, "subscribeToTopic -> notificationTopic: $notificationTopic")
        // Sets loading before the request starts. The success callback is empty, so a later topics
        // emission has to clear this flag.
        setUiSelectionLoading(true)
        PerformanceHelper.getTrace(TraceType.Settings.Topics.Subscribe(notificationTopic.topicId))
        compositeDisposable.add(
            subscribeNotificationTopicUseCase(notificationTopic.topicId)
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { onSubscribeToTopicError(notificationTopic, it.message) })
        )
    }

    /**
     * on subscribe to topic error
     */
    private fun onSubscribeToTopicError(notificationTopic: NotificationTopicDTO, debugError: String?) {
        // The topic argument is not used here. Only the loading flag is reset, and the list keeps
        // its last emitted value.
        logE(this, "onSubscribeToTopicError -> error: $debugError")
        setUiSelectionLoading(false)
    }

    /**
     * unsubscribe from topic
     */
    fun unsubscribeFromTopic(notificationTopic: NotificationTopicDTO) {
        logD(this, "unsubscribeFromTopic -> notificationTopic: $notificationTopic")
        setUiSelectionLoading(true)
        PerformanceHelper.getTrace(TraceType.Settings.Topics.Unsubscribe(notificationTopic.topicId))
        compositeDisposable.add(
            unsubscribeNotificationTopicUseCase(notificationTopic.topicId)
                .compose(RxUtils.applyCompletableIOSchedulers())
                .subscribe({}, { onUnsubscribeFromTopicError(notificationTopic, it.message) })
        )
    }

    /**
     * on unsubscribe from topic error
     */
    private fun onUnsubscribeFromTopicError(notificationTopic: NotificationTopicDTO, debugError: String?) {
        logE(this, "onUnsubscribeFromTopicError -> error: $debugError")
        // Without this reset, a failed unsubscribe would leave loading true until the topics
        // stream emits again.
        setUiSelectionLoading(false)
    }

    /**
     * set ui selection loading
     */
    private fun setUiSelectionLoading(loading : Boolean) {
        logD(this, "onNotificationTopicChangeStart")

        // Copies the whole state and changes only loading, so the current topic list is kept.
        getViewStateLiveData().value?.copy()?.apply {
            this.loading = loading
        }?.let { getViewStateLiveData().value = it }
    }
}
