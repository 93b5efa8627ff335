package com.solledex.data.entities.mail

enum class MailNotificationState {
    NOTIFICATION_STATE_OFF,
    NOTIFICATION_STATE_CONTACTS_ONLY,
    NOTIFICATION_STATE_ALL
}
