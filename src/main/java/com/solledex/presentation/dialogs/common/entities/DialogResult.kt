/*
 * Defines the closed set of outcomes that a dialog can report back, grouped by dialog family in
 * nested sealed classes so a caller can branch on them with an exhaustive when. Most outcomes are
 * stateless objects. The few that carry data are classes: the settings change flags, the chosen
 * Pikud sound and the admin password outcome. The whole hierarchy is Serializable, so a result can
 * travel wherever Java serialization is used.
 */
package com.solledex.presentation.dialogs.common.entities

import com.solledex.presentation.dialogs.prompts.pikud.PikudPromptFragment
import java.io.Serializable

sealed class DialogResult : Serializable {
    /**
     * Closed sits at the top level, outside every dialog family.
     */
    object Closed : DialogResult()

    sealed class TopicRegistration : DialogResult() {
        object RegistrationSuccess : DialogResult()

        sealed class DeviceNotificationsDisabled : DialogResult() {
            object GoToSettings : DeviceNotificationsDisabled()

            object NotNow : DeviceNotificationsDisabled()
        }
    }

    sealed class ElectionsRegistration : DialogResult() {
        object ElectionsRegistrationSuccess : DialogResult()

        sealed class DeviceNotificationsDisabled : DialogResult() {
            object Subscribe : DeviceNotificationsDisabled()
            object Cancel : DeviceNotificationsDisabled()
        }
    }

    sealed class Promos : DialogResult() {
        object PersonalNotification : Promos()
        object BreakingNews : Promos()
    }

    sealed class Errors : DialogResult() {
        sealed class General : Errors() {
            object Primary : General()
            object Secondary : General()
        }
        object NetworkError : Errors()
    }

    sealed class Settings : DialogResult() {

        object NotificationTopics : Settings()

        /**
         * changesMade defaults to false, so a result built without arguments reports that nothing
         * changed; AppIdSelection below follows the same rule.
         */
        class ThemeSelection(val changesMade: Boolean = false) : Settings()

        class AppIdSelection(val changesMade: Boolean = false) : Settings()

    }

    sealed class Prompts : DialogResult() {

        sealed class Notifications : Prompts() {
            object MoreTopics : Notifications()

            object NoThanks : Notifications()

            object Continue : Notifications()
        }

        sealed class NotificationsSettings : Prompts() {
            object GoToSettings : NotificationsSettings()
            object NoThanks : NotificationsSettings()
        }

        /**
         * Both carry the notification sound picked in the prompt.
         */
        sealed class Pikud : Prompts() {
            class SelectFromList(val soundSelection: PikudPromptFragment.SoundSelection) : Pikud()
            class NotInterested(val soundSelection: PikudPromptFragment.SoundSelection) : Pikud()
        }

        sealed class Update : Prompts() {
            object Continue : Update()
        }
    }

    sealed class General : DialogResult() {
        /**
         * One class covers both outcomes, so callers branch on success rather than on subtype.
         */
        class AdminPassword(
            val success: Boolean
        ) : General()
    }
}
