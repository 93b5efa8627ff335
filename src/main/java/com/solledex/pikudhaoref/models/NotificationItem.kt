package com.solledex.pikudhaoref.models

/**
 * A row of the alert settings lists (the notifications screen, the onboarding dialog): its view
 * type and its text. The plain rows are the headers (VIEW_TYPE_HEADER, with a text) and the
 * separators (VIEW_TYPE_SEPARATOR, without).
 */
open class NotificationItem(val viewType: Int, val text: String?) {

    companion object {
        const val VIEW_TYPE_HEADER = 11
        const val VIEW_TYPE_NOTIFICATION_SELECTION = 12
        const val VIEW_TYPE_SOUND_SELECTION = 13
        const val VIEW_TYPE_SEPARATOR = 15
    }
}
