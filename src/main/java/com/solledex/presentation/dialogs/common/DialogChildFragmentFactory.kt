package com.solledex.presentation.dialogs.common

import androidx.fragment.app.Fragment
import com.solledex.presentation.dialogs.common.entities.DialogChild
import com.solledex.presentation.dialogs.errors.general.GeneralErrorFragment
import com.solledex.presentation.dialogs.errors.network.NetworkErrorFragment
import com.solledex.presentation.dialogs.general.admin_password.AdminPasswordFragment
import com.solledex.presentation.dialogs.promos.breaking_news.BreakingNewsPromoFragment
import com.solledex.presentation.dialogs.promos.personal_notification.PersonalNotificationPromoFragment
import com.solledex.presentation.dialogs.prompts.notifications.NotificationsPromptFragment
import com.solledex.presentation.dialogs.prompts.notifications_settings.NotificationsSettingsPromptFragment
import com.solledex.presentation.dialogs.prompts.pikud.PikudPromptFragment
import com.solledex.presentation.dialogs.prompts.update.UpdatePromptFragment

/**
 * The fragment that shows each dialog child; null for the children whose screens are not part of
 * the app yet (settings, topic registration and elections).
 */
object DialogChildFragmentFactory {

    fun create(child: DialogChild): Fragment? = when (child) {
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
        is DialogChild.Settings,
        is DialogChild.TopicRegistration,
        is DialogChild.ElectionsRegistration -> null
    }
}
