/*
 * Applies a notification topic change in the background from WorkManager input data: topic ids to
 * subscribe to, topic ids to drop, and a flag for personal notifications. createWork reads the
 * input into a Triple, passes it to the injected registration use case and runs the chain on the
 * worker's background scheduler. It reports success whether the use case completes or fails, so
 * WorkManager never retries this work.
 */
package com.solledex.app.workers

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.notifications.topics.HandleNotificationPromptRegistrationUseCase

import io.reactivex.Single

import org.koin.java.KoinJavaComponent

class NotificationsPromptWorker(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    /**
     * Input data keys; the first two name int arrays, the third a boolean.
     */
    companion object {
        const val TOPICS_TO_REGISTER = "topics_to_register"
        const val TOPICS_TO_UNREGISTER = "topics_to_unregister"
        const val RECEIVE_PERSONAL_NOTIFICATIONS = "receive_personal_notifications"
    }

    /**
     * Resolved lazily from the global Koin context on first access inside createWork.
     */
    private val handleNotificationPromptRegistrationUseCase: HandleNotificationPromptRegistrationUseCase by KoinJavaComponent.inject(HandleNotificationPromptRegistrationUseCase::class.java)

    override fun createWork(): Single<ListenableWorker.Result> {
        return Single.fromCallable {
            // A missing array becomes an empty list, so the use case always gets non-null lists.
            val topicsToRegister = inputData.getIntArray(TOPICS_TO_REGISTER)?.toMutableList()
                ?: mutableListOf()
            val topicsToUnregister = inputData.getIntArray(TOPICS_TO_UNREGISTER)?.toMutableList()
                ?: mutableListOf()
            // Personal notifications default to on when the flag is absent.
            val receivePersonalNotifications = inputData.getBoolean(RECEIVE_PERSONAL_NOTIFICATIONS, true)

            logD("createWork -> topicsToRegister: $topicsToRegister")
            logD("createWork -> topicsToUnregister: $topicsToUnregister")
            logD("createWork -> receivePersonalNotifications: $receivePersonalNotifications")

            Triple(topicsToRegister, topicsToUnregister, receivePersonalNotifications)
        }.flatMapCompletable { params ->
            handleNotificationPromptRegistrationUseCase(HandleNotificationPromptRegistrationUseCase.Params(
                topicsToRegister = params.first,
                topicsToUnregister = params.second,
                receivePersonalNotifications = params.third
            ))
        }
            .subscribeOn(getBackgroundScheduler())
            .doOnSubscribe { logD("NotificationsPromptWorker -> doOnSubscribe") }
            .doOnComplete { logD("NotificationsPromptWorker -> doOnComplete") }
            .doOnError { logD("NotificationsPromptWorker -> doOnError") }
            .toSingle { Result.success() }
            .onErrorReturn { Result.success() }
    }
}
