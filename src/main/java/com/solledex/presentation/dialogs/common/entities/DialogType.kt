/*
 * Names which dialog to show and bundles the parameters it needs. Every DialogType holds a
 * DialogParams in params, and each concrete subtype's constructor asks for its own DialogParams
 * subtype, so the compiler pairs each dialog with its parameter type. Nested sealed classes group
 * the dialogs by family, echoing the families in DialogResult, though the members differ. Being
 * Serializable, a DialogType can be passed wherever Java serialization is used.
 */
package com.solledex.presentation.dialogs.common.entities

import java.io.Serializable

/**
 * params is exposed as the base DialogParams type, so a consumer that needs specific fields has to
 * cast it or match on it.
 */
sealed class DialogType(val params: DialogParams) : Serializable {

    sealed class TopicRegistration(params: DialogParams.TopicRegistration) : DialogType(params) {

        class RegistrationSuccess(dialogParams: DialogParams.TopicRegistration.RegistrationSuccess) : DialogType(dialogParams)

        class DeviceNotificationsDisabled(
            dialogParams: DialogParams.TopicRegistration.DeviceNotificationsDisabled
        ) : DialogType(dialogParams)

    }

    sealed class ElectionsRegistration(
        params: DialogParams.ElectionsRegistration
    ) : DialogType(params) {
        class ElectionsRegistrationSuccess(
            params: DialogParams.ElectionsRegistration.ElectionsRegistrationSuccess
        ) : DialogType(params)

        class ElectionsDeviceNotificationsDisabled(
            params: DialogParams.ElectionsRegistration.ElectionsNotificationsDisabled
        ) : DialogType(params)
    }

    /**
     * The parameter type narrows step by step: Promos requires DialogParams.Promos, and each child
     * requires its own subtype of that.
     */
    sealed class Promos(params: DialogParams.Promos) : DialogType(params) {
        class PersonalNotification(params: DialogParams.Promos.PersonalNotification) : Promos(params)

        class BreakingNews(params: DialogParams.Promos.BreakingNews) : Promos(params)
    }

    sealed class Errors(
        params: DialogParams.Errors
    ) : DialogType(params) {
        /**
         * Loading failures are split by screen (splash, main feed, other), alongside network and
         * custom errors, and each has its own params type.
         */
        class SplashLoading(params: DialogParams.Errors.SplashLoading) : Errors(params)

        class MainFeedLoading(params: DialogParams.Errors.MainFeedLoading) : Errors(params)

        class OtherLoading(params: DialogParams.Errors.OtherLoading) : Errors(params)

        class NetworkError(params: DialogParams.Errors.Network) : Errors(params)

        class Custom(params: DialogParams.Errors.Custom) : Errors(params)
    }

    sealed class Settings(params: DialogParams.Settings) : DialogType(params) {

        class NotificationTopics(params: DialogParams.Settings.NotificationTopics) : Settings(params)

        class ThemeSelection(params: DialogParams.Settings.ThemeSelection) : Settings(params)

        class AppIdSelection(params: DialogParams.Settings.AppIdSelection) : Settings(params)

    }

    sealed class Prompts(params: DialogParams.Prompts) : DialogType(params) {

        class Notifications(params: DialogParams.Prompts.Notifications) : Prompts(params)

        class NotificationsSettings(params: DialogParams.Prompts.NotificationsSettings) : Prompts(params)

        class Pikud(params: DialogParams.Prompts.Pikud) : Prompts(params)

        class Update(params: DialogParams.Prompts.Update) : Prompts(params)
    }

    sealed class General(params: DialogParams.General) : DialogType(params) {
        class AdminPassword(
            params: DialogParams.General.AdminPassword
        ) : General(params)
    }
}
