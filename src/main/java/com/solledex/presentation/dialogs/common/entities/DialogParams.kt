/*
 * Describes every dialog variant the presentation layer can show as a closed hierarchy of
 * Serializable parameter objects. Each leaf class sets the cancelable flag, gravity, DialogChild
 * and transparent-background flag. A caller only picks the variant and passes an optional
 * callback, plus a few content values for promos and errors. The intermediate sealed classes set
 * what a group shares: Settings and TopicRegistration sit at BOTTOM, ElectionsRegistration and
 * Promos at TOP, and every Errors leaf is centered and not cancelable. Because the root is sealed,
 * a `when` expression over DialogParams can be exhaustive, so adding a leaf forces such
 * expressions to handle it.
 */
package com.solledex.presentation.dialogs.common.entities

import com.solledex.R
import java.io.Serializable

/**
 * Defines configuration parameters for different [Dialog] types.
 */
sealed class DialogParams(
    val cancelable: Boolean = true,
    val gravity: Gravity,
    val child: DialogChild,
    val callback: DialogCallback? = null,
    val isTransparentBackground: Boolean = false,
) : Serializable {
    /**
     * Serializing an instance also writes child and callback, so a non-null callback that is not
     * Serializable makes Java serialization fail.
     */
    companion object {
        /**
         * Default showDuration for both Promos leaves; a value passed to a leaf's constructor
         * replaces it for that instance only.
         */
        const val DEFAULT_PROMO_SHOW_DURATION = 10000L
    }

    /**
     * Settings, TopicRegistration, ElectionsRegistration and Promos hard-code this value. General,
     * Prompts and Errors receive it from their leaves.
     */
    enum class Gravity { TOP, CENTER, BOTTOM }

    /**
     * General does not forward isTransparentBackground, so its leaves always get false.
     */
    sealed class General(
        cancelable: Boolean,
        gravity: Gravity,
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(cancelable, gravity, child, callback) {
        class AdminPassword(
            callback: DialogCallback? = null,
        ) : General(
            cancelable = true,
            gravity = Gravity.CENTER,
            child = DialogChild.General.AdminPassword,
            callback = callback,
        )
    }

    /**
     * Gravity is fixed to BOTTOM and transparency stays false. The three leaves below are all
     * cancelable and differ only in the DialogChild they carry.
     */
    sealed class Settings(
        cancelable: Boolean,
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(cancelable, gravity = Gravity.BOTTOM, child, callback) {
        class NotificationTopics(
            callback: DialogCallback? = null,
        ) : Settings(
            cancelable = true,
            child = DialogChild.Settings.NotificationTopics,
            callback = callback,
        )

        class ThemeSelection(
            callback: DialogCallback? = null,
        ) : Settings(
            cancelable = true,
            child = DialogChild.Settings.ThemeSelection,
            callback = callback,
        )

        class AppIdSelection(
            callback: DialogCallback? = null,
        ) : Settings(
            cancelable = true,
            child = DialogChild.Settings.AppIdSelection,
            callback = callback,
        )
    }

    /**
     * Same shape as Settings: BOTTOM, not transparent, and the cancelable flag is chosen by each
     * leaf.
     */
    sealed class TopicRegistration(
        cancelable: Boolean,
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(
        cancelable,
        gravity = Gravity.BOTTOM,
        child = child,
        callback = callback,
    ) {
        /**
         * The constructor parameter is named onDialogCallback, unlike its siblings, so callers
         * using named arguments must use that name.
         */
        class DeviceNotificationsDisabled(
            onDialogCallback: DialogCallback? = null,
        ) : TopicRegistration(
            cancelable = true,
            child = DialogChild.TopicRegistration.DeviceNotificationsDisabled,
            callback = onDialogCallback,
        )

        class RegistrationSuccess(
            callback: DialogCallback? = null,
        ) : TopicRegistration(
            cancelable = true,
            child = DialogChild.TopicRegistration.RegistrationSuccess,
            callback = callback,
        )
    }

    /**
     * There is no cancelable parameter: every leaf here is non-cancelable and placed at TOP,
     * unlike the cancelable, BOTTOM TopicRegistration group.
     */
    sealed class ElectionsRegistration(
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(
        cancelable = false,
        gravity = Gravity.TOP,
        child = child,
        callback = callback,
    ) {
        class ElectionsNotificationsDisabled(
            callback: DialogCallback? = null,
        ) : ElectionsRegistration(
            child = DialogChild.ElectionsRegistration.ElectionsNotificationsDisabled,
            callback = callback
        )

        class ElectionsRegistrationSuccess(
            callback: DialogCallback? = null,
        ) : ElectionsRegistration(
            child = DialogChild.ElectionsRegistration.ElectionsRegistrationSuccess,
            callback = callback
        )
    }

    /**
     * This is the only group that forwards isTransparentBackground, and the only one whose gravity
     * has a default (CENTER) that a leaf may replace.
     */
    sealed class Prompts(
        cancelable: Boolean,
        child: DialogChild,
        callback: DialogCallback? = null,
        isTransparentBackground: Boolean = false,
        gravity: Gravity = Gravity.CENTER,
    ) : DialogParams(
        cancelable = cancelable,
        gravity = gravity,
        child = child,
        callback = callback,
        isTransparentBackground = isTransparentBackground
    ) {
        class Notifications(
            callback: DialogCallback? = null,
        ) : Prompts(
            cancelable = false,
            child = DialogChild.Prompts.Notifications,
            callback = callback,
            isTransparentBackground = false
        )

        class NotificationsSettings(
            callback: DialogCallback? = null,
        ) : Prompts(
            cancelable = false,
            child = DialogChild.Prompts.NotificationsSettings,
            callback = callback,
            isTransparentBackground = false
        )

        /**
         * Passes CENTER explicitly, which equals the group default, so removing that argument
         * would not change the result.
         */
        class Pikud(
            callback: DialogCallback? = null,
        ) : Prompts(
            cancelable = false,
            child = DialogChild.Prompts.Pikud,
            callback = callback,
            isTransparentBackground = false,
            gravity = Gravity.CENTER
        )

        /**
         * The only leaf in the hierarchy with a transparent background, and the only cancelable
         * prompt; it is shown at TOP instead of the group's CENTER.
         */
        class Update(
            callback: DialogCallback? = null,
        ) : Prompts(
            cancelable = true,
            child = DialogChild.Prompts.Update,
            callback = callback,
            isTransparentBackground = true,
            gravity = Gravity.TOP
        )
    }

    /**
     * All promos are cancelable and at TOP. Content arguments given to a leaf go into its
     * DialogChild, not into DialogParams fields.
     */
    sealed class Promos(
        cancelable: Boolean,
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(cancelable, gravity = Gravity.TOP, child, callback) {
        /**
         * Only showDuration reaches the child. For example, PersonalNotification() builds
         * DialogChild.Promos.PersonalNotification(DEFAULT_PROMO_SHOW_DURATION).
         */
        class PersonalNotification(
            showDuration: Long = DEFAULT_PROMO_SHOW_DURATION,
            callback: DialogCallback? = null,
        ) : Promos(
            cancelable = true,
            child = DialogChild.Promos.PersonalNotification(showDuration),
            callback = callback,
        )

        /**
         * The header is optional and the content is required. Example: BreakingNews(content = "x")
         * creates the child BreakingNews(null, "x", DEFAULT_PROMO_SHOW_DURATION), in that argument
         * order.
         */
        class BreakingNews(
            showDuration: Long = DEFAULT_PROMO_SHOW_DURATION,
            header: String? = null,
            content: String,
            callback: DialogCallback? = null,
        ) : Promos(
            cancelable = true,
            child = DialogChild.Promos.BreakingNews(header, content, showDuration),
            callback = callback,
        )
    }

    /**
     * Transparency is fixed to false here. Every leaf below passes cancelable = false and CENTER,
     * so error dialogs never differ in placement or cancelability.
     */
    sealed class Errors(
        cancelable: Boolean,
        gravity: Gravity,
        child: DialogChild,
        callback: DialogCallback? = null,
    ) : DialogParams(cancelable, gravity, child, callback, isTransparentBackground = false) {
        /**
         * The message and both button texts are fixed resources; only debugError and callback vary
         * per instance.
         */
        class SplashLoading(
            debugError: String? = null,
            callback: DialogCallback? = null,
        ) : Errors(
            cancelable = false,
            gravity = Gravity.CENTER,
            child = DialogChild.Errors.General(
                error = R.string.snack_bar_error_load_splash_text,
                primaryButtonTextResId = R.string.try_again,
                secondaryButtonTextResId = R.string.ic_exit,
                debugError = debugError,
            ),
            callback = callback
        )

        /**
         * The primary button text can be overridden and defaults to ic_reload. No secondary text
         * is passed, so whatever default General declares applies.
         */
        class MainFeedLoading(
            primaryButtonTextResId: Int = R.string.ic_reload,
            debugError: String? = null,
            callback: DialogCallback? = null,
        ) : Errors(
            cancelable = false,
            gravity = Gravity.CENTER,
            child = DialogChild.Errors.General(
                error = R.string.snack_bar_error_load_main_feed_text,
                primaryButtonTextResId = primaryButtonTextResId,
                debugError = debugError,
            ),
            callback = callback
        )

        /**
         * Same layout as SplashLoading, but with its own message and with ic_try_again and
         * ic_go_back buttons.
         */
        class OtherLoading(
            debugError: String? = null,
            callback: DialogCallback? = null,
        ) : Errors(
            cancelable = false,
            gravity = Gravity.CENTER,
            child = DialogChild.Errors.General(
                error = R.string.snack_bar_error_load_other_text,
                primaryButtonTextResId = R.string.ic_try_again,
                secondaryButtonTextResId = R.string.ic_go_back,
                debugError = debugError,
            ),
            callback = callback
        )

        /**
         * primaryButtonText and secondaryButtonText are resource ids, not strings, and are
         * forwarded as the ResId arguments. Null passes through unchanged, and error defaults to
         * general_error_message.
         */
        class Custom(
            error: Int = R.string.general_error_message,
            primaryButtonText: Int? = null,
            secondaryButtonText: Int? = null,
            debugError: String? = null,
            callback: DialogCallback? = null,
        ) : Errors(
            cancelable = false,
            gravity = Gravity.CENTER,
            child = DialogChild.Errors.General(
                error = error,
                primaryButtonTextResId = primaryButtonText,
                secondaryButtonTextResId = secondaryButtonText,
                debugError = debugError,
            ),
            callback = callback
        )

        /**
         * Uses a separate child type that receives only an error resource: no button texts and no
         * debugError.
         */
        class Network(
            callback: DialogCallback? = null,
        ) : Errors(
            cancelable = false,
            gravity = Gravity.CENTER,
            child = DialogChild.Errors.Network(error = R.string.snack_bar_error_network_text),
            callback = callback
        )
    }
}
