package com.solledex.pikudhaoref.utils

import com.google.firebase.messaging.FirebaseMessaging
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.pikudaoref.models.PikudAorefSearchItem
import com.solledex.pikudaoref.persistance.AppDatabase
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Applies the user's alert choice to the messaging topics: All subscribes the all-areas topic,
 * Custom the topics of the picked towns (their alert areas), Off none; each saves the choice. The
 * picks are read from the picks database in the background; cleanUp drops reads still pending.
 */
object NotificationExecutor {

    /** The topic of the alerts of every area. */
    const val ALL_AREAS_TOPIC = "pikud_aoref_all"

    private val compositeDisposable = CompositeDisposable()

    @JvmStatic
    fun getInstance(): NotificationExecutor = this

    fun execute(selection: PikudAorefNotificationSelection.Selection) {
        logD(this, "execute -> selection = $selection")
        PrefManager.savedPikudAorefNotificationSelection = selection
        when (selection) {
            PikudAorefNotificationSelection.Selection.All -> {
                subscribe(ALL_AREAS_TOPIC)
                forEachPickTopic { unsubscribe(it) }
            }
            PikudAorefNotificationSelection.Selection.Custom -> {
                unsubscribe(ALL_AREAS_TOPIC)
                forEachPickTopic { subscribe(it) }
            }
            PikudAorefNotificationSelection.Selection.Off -> unSubscribeAllTopics()
        }
    }

    /** Leaves the all-areas topic and every pick's topic; the saved choice stays. */
    fun unSubscribeAllTopics() {
        unsubscribe(ALL_AREAS_TOPIC)
        forEachPickTopic { unsubscribe(it) }
    }

    fun subscribeToPikudTopic(topicName: String?) {
        topicName?.let { subscribe(it) }
    }

    /**
     * Leaves the topic; with checkOtherPicks, only when no stored pick (another town of the same
     * alert area) still has it.
     */
    fun unSubscribeToPikudTopic(topicName: String, checkOtherPicks: Boolean) {
        if (!checkOtherPicks) {
            unsubscribe(topicName)
            return
        }
        compositeDisposable.add(
            AppDatabase.getInstance().pikudAorefDao().getPikudAorefPicksByTopicName(topicName)
                .subscribeOn(Schedulers.io())
                .subscribe({ picks ->
                    if (picks.isEmpty()) unsubscribe(topicName)
                }, { error ->
                    logE(this, "unSubscribeToPikudTopic -> error = ${error.message}")
                })
        )
    }

    /** Drops the picks reads still pending. */
    fun cleanUp() {
        compositeDisposable.clear()
    }

    private fun forEachPickTopic(action: (String) -> Unit) {
        compositeDisposable.add(
            AppDatabase.getInstance().pikudAorefDao().getPikudAorefPicksAsSingle()
                .subscribeOn(Schedulers.io())
                .subscribe({ picks: List<PikudAorefSearchItem> ->
                    picks.mapNotNull { it.topicName }.distinct().forEach(action)
                }, { error ->
                    logE(this, "forEachPickTopic -> error = ${error.message}")
                })
        )
    }

    private fun subscribe(topic: String) {
        logD(this, "subscribe -> topic = $topic")
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnFailureListener { logE(this, "subscribe -> $topic failed: ${it.message}") }
    }

    private fun unsubscribe(topic: String) {
        logD(this, "unsubscribe -> topic = $topic")
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnFailureListener { logE(this, "unsubscribe -> $topic failed: ${it.message}") }
    }
}
