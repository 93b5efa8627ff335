/*
 * Enables every notification through WallaCoreNotifications when topics arrive, ignoring the topic
 * list and discarding the permission result.
 */
package com.solledex.presentation.main

import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.wallacorenotifications.WallaCoreNotifications

internal object EnableAllNotificationsCallback : (List<RemotePushTopic>?) -> Unit {
    override operator fun invoke(topics: List<RemotePushTopic>?) {
        WallaCoreNotifications.enableAllNotifications(NoOpPermissionResultCallback)
    }
}
