package com.solledex.pikudhaoref.ui.activities.dialogs

import android.content.Context
import com.solledex.pikudhaoref.R

/**
 * The module's message dialogs.
 */
object DialogFactory {

    @JvmStatic
    fun getInstance(): DialogFactory = this

    /** No connection: "try again" runs retry, "cancel" only closes. */
    fun createNetworkErrorDialog(context: Context, retry: DialogBuilder.OnClickListener): BaseDialog =
        DialogBuilder()
            .setTitle(context.getString(R.string.no_internet_connection))
            .setPositiveButton(context.getString(R.string.try_again), retry)
            .setNegativeButton(context.getString(R.string.cancel), null)

    /**
     * The device blocks the app's notifications: "ok" runs openSettings (the device's settings),
     * "cancel" runs onCancel when there is one.
     */
    fun createOsNotificationsAreOffDialog(context: Context,
                                          openSettings: DialogBuilder.OnClickListener,
                                          onCancel: DialogBuilder.OnClickListener?): BaseDialog =
        DialogBuilder()
            .setTitle(context.getString(R.string.pikud_aoref_notifications_activity_title))
            .setBody(context.getString(R.string.pikud_notifications_off_from_os))
            .setPositiveButton(context.getString(R.string.ok), openSettings)
            .setNegativeButton(context.getString(R.string.cancel), onCancel)
}
