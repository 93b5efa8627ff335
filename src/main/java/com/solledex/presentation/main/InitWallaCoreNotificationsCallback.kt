/*
 * Initializes WallaCoreNotifications from a fetched topic list, turning each remote topic into a
 * notification topic and passing the activity's icon, colour and permission launcher into the
 * settings. On versions below Android 13 it then asks the main activity to check whether
 * notifications are enabled for those topics.
 */
package com.solledex.presentation.main

import android.os.Build
import com.solledex.R
import com.solledex.data.sources.remote.entities.responses.RemotePushTopic
import com.solledex.wallacorenotifications.WallaCoreNotifications
import com.solledex.wallacorenotifications.data.models.NotificationTopic
import com.solledex.wallacorenotifications.data.models.NotificationsSettings

internal class InitWallaCoreNotificationsCallback(
    private val activity: MainActivity,
    private val mainActivity: MainActivity
) : (List<RemotePushTopic?>?) -> Unit {

    override operator fun invoke(topics: List<RemotePushTopic?>?) {
        WallaCoreNotifications.initialize(
            NotificationsSettings(
                context = activity,
                topics = topics?.map { topic ->
                    NotificationTopic(
                        topic?.topicId.toString(),
                        topic?.name.toString(),
                        "",
                        1,
                        false,
                        topic?.isDefault ?: true
                    )
                } ?: emptyList(),
                pendingIntentClass = MainActivity::class.java,
                pushSmallIconRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    R.drawable.icon_push_v31
                else
                    R.drawable.icon_push,
                pushColorRes = R.color.walla_blue,
                permissionResultLauncher = mainActivity.notificationPermissionLauncher
            )
        )
        WallaCoreNotifications.configuration
        // The enabled check runs here only below Android 13 (TIRAMISU).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mainActivity.checkNotificationEnabled(topics)
        }
    }
}
