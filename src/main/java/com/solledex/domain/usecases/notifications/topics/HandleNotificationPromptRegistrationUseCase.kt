/*
 * Applies the choices made in a notification prompt: it unsubscribes and subscribes topics by
 * numeric id, switches personal notifications on or off, and saves the matching user settings. run
 * chains four Completables with concatArray, so each step starts only after the previous one
 * completes, and an error skips the steps after it. Failures on single topics are swallowed, but a
 * failed personal-notifications change fails the whole chain. Settings are written inside
 * fromAction, so nothing is saved until the returned Completable is subscribed.
 */
package com.solledex.domain.usecases.notifications.topics

import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.app.settings.SaveUserSettingsUseCase
import com.solledex.domain.usecases.notifications.registration.custom_notifications.HandlePersonalNotificationsSubscriptionUseCase
import io.reactivex.Completable
import io.reactivex.Flowable

class HandleNotificationPromptRegistrationUseCase(
    private val saveUserSettingsUseCase: SaveUserSettingsUseCase,
    private val subscribeToNotificationTopicUseCase: SubscribeNotificationTopicUseCase,
    private val unsubscribeNotificationTopicUseCase: UnsubscribeNotificationTopicUseCase,
    private val handlePersonalNotificationsSubscriptionUseCase: HandlePersonalNotificationsSubscriptionUseCase
) : BaseUseCase<HandleNotificationPromptRegistrationUseCase.Params, Completable>() {

    class Params(
        val topicsToRegister: List<Int>,
        val topicsToUnregister: List<Int>,
        val receivePersonalNotifications: Boolean
    )

    override fun run(params: Params?): Completable {
        logD("run -> params: $params")
        return params?.let {
            val topicsToRegister = it.topicsToRegister
            val topicsToUnregister = it.topicsToUnregister
            val receivePersonalNotifications = it.receivePersonalNotifications
                // The helpers are called here while the chain is built, so their logD lines print
                // at once, but their work runs only on subscription. Step four must stay last.
                // Step three saves the personal flag as true after any success, and step four then
                // overwrites it with the requested value. For example, false selects UNSUBSCRIBE;
                // on success the flag is saved as true and then as false.
                Completable.concatArray(
                    unregisterTopics(topicsToUnregister)
                        .doOnComplete { logD("unregisterTopics -> doOnComplete") },
                    registerTopics(topicsToRegister)
                        .doOnComplete { logD("registerTopics -> doOnComplete") },
                    handlePersonalNotificationsRegistration(receivePersonalNotifications)
                        .doOnComplete { logD("handlePersonalNotificationsRegistration -> doOnComplete") },
                    updatePersonalNotificationsPref(receivePersonalNotifications)
                        .doOnComplete { logD("updatePersonalNotificationsPref -> doOnComplete") }
                ).doOnError {
                    logD("Error -> ${it.message}")
                }
        } ?: Completable.error(Throwable("Params is null"))
    }

    private fun unregisterTopics(topicsToUnregister: List<Int>): Completable {
        logD("unregisterTopics -> topicsToUnregister: $topicsToUnregister")
        return if (topicsToUnregister.isEmpty()) {
            Completable.complete()
        } else {
            // flatMapCompletable merges the per-topic calls, so they may run at the same time and
            // finish in any order. Ids are sent as strings, so 7 becomes "7".
            Flowable.fromIterable(topicsToUnregister)
                .onBackpressureBuffer()
                .flatMapCompletable {
                    // onErrorComplete drops a failed unsubscribe, so the other topics and the
                    // later steps still run.
                    unsubscribeNotificationTopicUseCase(it.toString())
                        .onErrorComplete()
                }
        }
    }

    private fun registerTopics(topicsToRegister: List<Int>): Completable {
        logD("registerTopics -> topicsToRegister: $topicsToRegister")
        return if (topicsToRegister.isEmpty()) {
            Completable.complete()
        } else {
            Flowable.fromIterable(topicsToRegister)
                .onBackpressureBuffer()
                .flatMapCompletable {
                    // Failures are dropped as in unregisterTopics. The notifications-enabled flag
                    // below is therefore saved as true once every attempt has ended, even if none
                    // succeeded.
                    subscribeToNotificationTopicUseCase(it.toString())
                        .onErrorComplete()
                }
                .andThen(updateNotificationsPref(true))
        }
    }

    private fun handlePersonalNotificationsRegistration(
        receivePersonalNotifications: Boolean
    ): Completable {
        logD("handlePersonalNotificationsRegistration -> receivePersonalNotifications: $receivePersonalNotifications")
        val action = if (receivePersonalNotifications) HandlePersonalNotificationsSubscriptionUseCase.Action.SUBSCRIBE
        else HandlePersonalNotificationsSubscriptionUseCase.Action.UNSUBSCRIBE
        // A false result becomes an error that ends run's chain before step four, so the personal
        // flag is not overwritten. A true result saves the flag as true for either action.
        return handlePersonalNotificationsSubscriptionUseCase(action)
            .flatMapCompletable { success ->
                if (success) updatePersonalNotificationsPref(true)
                else Completable.error(Throwable("Subscription failed"))
            }
    }

    private fun updatePersonalNotificationsPref(enabled: Boolean): Completable {
        logD("updatePersonalNotificationsPref -> enabled: $enabled")
        // Only personalNotificationsEnabled is passed, and the write happens when the Completable
        // is subscribed, not when this method is called.
        return Completable.fromAction {
            saveUserSettingsUseCase(
                SaveUserSettingsUseCase.Params(personalNotificationsEnabled = enabled)
            )
        }
    }

    private fun updateNotificationsPref(enabled: Boolean): Completable {
        logD("updateNotificationsPref -> enabled: $enabled")
        return Completable.fromAction {
            saveUserSettingsUseCase(
                SaveUserSettingsUseCase.Params(notificationsEnabled = enabled)
            )
        }
    }
}
