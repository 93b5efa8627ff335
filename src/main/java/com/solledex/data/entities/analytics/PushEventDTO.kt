package com.solledex.data.entities.analytics

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One push, received or clicked. Serializable: it rides on the notification intent and is kept in
 * the preferences until the analytics are sent.
 */
data class PushEventDTO(
    val pushReceivedTimestamp: Long,
    val pushContent: String?,
    val action: PushEventAction,
    val pushItemId: String?,
    val pushImageUrl: String?,
    val pushTitle: String?,
    val pushVerticalName: String?,
    val silent: Boolean? = null,
    val schemeUri: String? = null,
) : Serializable {

    /**
     * yyyyMMdd and HH of the receive time in the device's zone; null for a timestamp of 0 or
     * below.
     */
    val pushReceiveDate: String?
        get() = format("yyyyMMdd")

    val pushReceiveHour: String?
        get() = format("HH")

    private fun format(pattern: String): String? =
        if (pushReceivedTimestamp > 0) {
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(pushReceivedTimestamp))
        } else null

    enum class PushEventAction {
        RECEIVED,
        CLICK
    }
}
