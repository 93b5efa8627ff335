package com.solledex.presentation.dialogs.common.entities

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * The content a dialog shows, with what that content needs.
 */
sealed class DialogChild : Serializable {

    sealed class General : DialogChild() {
        object AdminPassword : General()
    }

    sealed class Settings : DialogChild() {
        object NotificationTopics : Settings()
        object ThemeSelection : Settings()
        object AppIdSelection : Settings()
    }

    sealed class TopicRegistration : DialogChild() {
        object DeviceNotificationsDisabled : TopicRegistration()
        object RegistrationSuccess : TopicRegistration()
    }

    sealed class ElectionsRegistration : DialogChild() {
        object ElectionsNotificationsDisabled : ElectionsRegistration()
        object ElectionsRegistrationSuccess : ElectionsRegistration()
    }

    sealed class Prompts : DialogChild() {
        object Notifications : Prompts()
        object NotificationsSettings : Prompts()
        object Pikud : Prompts()
        object Update : Prompts()
    }

    sealed class Promos : DialogChild() {
        class PersonalNotification(val showDuration: Long) : Promos()
        class BreakingNews(val header: String?, val content: String, val showDuration: Long) : Promos()
    }

    sealed class Errors : DialogChild() {
        /**
         * An error message with up to two buttons; a null label leaves its button out.
         */
        class General(
            @StringRes val error: Int,
            @StringRes val primaryButtonTextResId: Int? = null,
            @StringRes val secondaryButtonTextResId: Int? = null,
            val debugError: String? = null,
        ) : Errors()

        class Network(@StringRes val error: Int) : Errors()
    }
}
