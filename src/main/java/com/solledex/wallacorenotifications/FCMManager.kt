/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with a local store that holds a topic
 * list and an ENABLED or DISABLE status string. Creating an FCMManager loads the saved topics and,
 * if no status was ever stored, subscribes to the first topic flagged default. Subscribe and
 * unsubscribe calls go to FirebaseMessaging; on success the matching topic's subscribed flag is
 * changed in the shared in-memory topicsList, and the whole list is saved again. Callers get the
 * outcome through optional Boolean listeners.
 */
package com.solledex.wallacorenotifications

import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.solledex.wallacorenotifications.data.models.LocalDbDataSource
import com.solledex.wallacorenotifications.data.models.NotificationTopic
import com.solledex.wallacorenotifications.utils.background

class FCMManager {
    companion object {
        val DISABLE = "DISABLE"
        val ENABLED = "ENABLED"
    }

    private val localDbDataSource: LocalDbDataSource = LocalDbDataSource()
    /**
     * Shared mutable state: the subscribe and unsubscribe callbacks flip flags on these objects
     * and then save the entire list, not just the changed topic.
     */
    var topicsList: List<NotificationTopic> = emptyList()

    init {
        topicsList = localDbDataSource.loadListAdditionalTopics()
        // A null or empty stored status means none was ever recorded, so only then is the default
        // subscription started.
        if (getCurrentNotificationsStatus().isNullOrEmpty()) {
            subscribeToAllNotifications()
        }
    }

    fun getCurrentNotificationsStatus(): String? = localDbDataSource.loadCurrentNotificationTopic()

    fun subscribeToAllNotifications(subscribeListener: ((success: Boolean) -> Unit)? = null) {
        // Only the first default topic is used; if there is none, or its topicID is null, nothing
        // runs and the listener is never called.
        topicsList.firstOrNull { it.isDefault }?.topicID?.let {
            subscribeToTopic(it) { success ->
                background {
                    // A failed subscribe saves no status, so the init check retries it on later
                    // launches.
                    if (success) {
                        localDbDataSource.saveCurrentNotificationTopicStatus(ENABLED)
                    }
                }
                subscribeListener?.invoke(success)
            }
        }
    }

    fun unsubscribeFromDefaultTopic(subscribeListener: ((success: Boolean) -> Unit)? = null) {
        topicsList.firstOrNull { it.isDefault }?.topicID?.let { topic ->
            Log.e("unsubscribeTopic1", topicsList.toString())
            unsubscribeTopic(topic) {
                if (it) {
                    Log.e(
                        "unsubscribeFromDefaultTopic::",
                        if (it) {
                            ENABLED
                        } else {
                            DISABLE
                        }
                    )
                    // The DISABLE status is written only after Firebase confirms the unsubscribe;
                    // a failure leaves the stored status unchanged.
                    background {
                        localDbDataSource.saveCurrentNotificationTopicStatus(DISABLE)
                    }
                    subscribeListener?.invoke(true)
                } else {
                    subscribeListener?.invoke(false)
                }
            }
        }
    }

    fun subscribeToTopic(
        topic: String,
        subscribeListener: ((success: Boolean) -> Unit)? = null
    ) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                background {
                    localDbDataSource.saveCurrentNotificationTopicStatus(ENABLED)
                    val notificationTopic = topicsList.firstOrNull { it.topicID == topic }
                    notificationTopic?.subscribed = true
                    localDbDataSource.saveListAdditionalTopics(topicsList)
                    Log.e("subscribeToTopic", topicsList.toString())
                    // On success the listener is called from inside the background block, while on
                    // failure it is called directly from the task callback, so callers cannot
                    // count on one thread.
                    subscribeListener?.invoke(true)
                }
            } else {
                subscribeListener?.invoke(false)
            }
        }
    }

    fun unsubscribeTopic(topic: String, subscribeListener: ((success: Boolean) -> Unit)? = null) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // If no topic in the list has this ID, no flag changes, but the list is still
                    // saved and success is still reported.
                    val notificationTopic = topicsList.firstOrNull { it.topicID == topic }
                    notificationTopic?.subscribed = false
                    background {
                        localDbDataSource.saveListAdditionalTopics(topicsList)
                    }
                    subscribeListener?.invoke(true)
                } else {
                    subscribeListener?.invoke(false)
                }
            }
    }

    fun disableNotification() {
        background {
            // The status is saved as DISABLE whatever happens next; the unsubscribe results are
            // not checked, and no subscribed flags are cleared.
            localDbDataSource.saveCurrentNotificationTopicStatus(DISABLE)
        }
        topicsList.forEach {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(it.topicID)
        }
    }

    fun saveListAdditionTopics(list: List<NotificationTopic>) {
        // The reference is replaced, so later flag changes act on the caller's own topic objects.
        topicsList = list
        background {
            localDbDataSource.saveListAdditionalTopics(list)
        }
    }


    /**
     * Reads the application ID from the default FirebaseApp's options, so Firebase must already be
     * initialized.
     */
    fun getAppId(): String = FirebaseApp.getInstance().options.applicationId

    /**
     * Waits for the token task, so call it off the main thread.
     */
    fun getToken(): String = Tasks.await(FirebaseMessaging.getInstance().token)
}
