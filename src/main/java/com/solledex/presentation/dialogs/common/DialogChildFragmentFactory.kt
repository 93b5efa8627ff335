package com.solledex.presentation.dialogs.common

import androidx.fragment.app.Fragment
import com.solledex.presentation.dialogs.common.entities.DialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent
import com.solledex.presentation.dialogs.errors.general.GeneralErrorFragment
import com.solledex.presentation.dialogs.errors.network.NetworkErrorFragment
import com.solledex.presentation.dialogs.general.admin_password.AdminPasswordFragment
import com.solledex.presentation.dialogs.promos.breaking_news.BreakingNewsPromoFragment
import com.solledex.presentation.dialogs.promos.personal_notification.PersonalNotificationPromoFragment
import com.solledex.presentation.dialogs.prompts.notifications.NotificationsPromptFragment
import com.solledex.presentation.dialogs.prompts.notifications_settings.NotificationsSettingsPromptFragment
import com.solledex.presentation.dialogs.prompts.pikud.PikudPromptFragment
import com.solledex.presentation.dialogs.prompts.update.UpdatePromptFragment
import com.solledex.presentation.dialogs.settings.SettingContainerFragment
import com.solledex.presentation.dialogs.settings.app_id_selection.AppIdSelectionFragment
import com.solledex.presentation.dialogs.settings.notification_topics.NotificationTopicsFragment
import com.solledex.presentation.dialogs.settings.theme_selection.ThemeSelectionFragment

/**
 * The fragment that shows each dialog child; null for the children whose screens are not part of
 * the app yet (topic registration and elections). A settings child is shown in a
 * SettingContainerFragment, which asks again (as the parent) for the child's own fragment.
 */
object DialogChildFragmentFactory {

    fun create(child: DialogChild, parent: IDialogParent? = null): Fragment? = when (child) {
        is DialogChild.General.AdminPassword -> AdminPasswordFragment.newInstance()
        is DialogChild.Prompts.Notifications -> NotificationsPromptFragment.newInstance()
        is DialogChild.Prompts.NotificationsSettings -> NotificationsSettingsPromptFragment.newInstance()
        is DialogChild.Prompts.Pikud -> PikudPromptFragment.newInstance()
        is DialogChild.Prompts.Update -> UpdatePromptFragment.newInstance()
        is DialogChild.Promos.PersonalNotification -> PersonalNotificationPromoFragment.newInstance(child.showDuration)
        is DialogChild.Promos.BreakingNews ->
            BreakingNewsPromoFragment.newInstance(child.header, child.content, child.showDuration)
        is DialogChild.Errors.General -> GeneralErrorFragment.newInstance(child)
        is DialogChild.Errors.Network -> NetworkErrorFragment.newInstance()
        is DialogChild.Settings ->
            if (parent is SettingContainerFragment) createSetting(child) else SettingContainerFragment.newInstance(child)
        is DialogChild.TopicRegistration,
        is DialogChild.ElectionsRegistration -> null
    }

    private fun createSetting(child: DialogChild.Settings): Fragment = when (child) {
        is DialogChild.Settings.NotificationTopics -> NotificationTopicsFragment.newInstance()
        is DialogChild.Settings.ThemeSelection -> ThemeSelectionFragment.newInstance()
        is DialogChild.Settings.AppIdSelection -> AppIdSelectionFragment.newInstance()
    }
}
