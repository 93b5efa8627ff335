package com.solledex.presentation.event_bus

import com.solledex.core.utils.ApplicationUtil

/**
 * The events sent over the app's EventBus (see BusEventsPublisher). Subscribers take the group
 * they handle, or BusEventType for all of them.
 */
abstract class BusEventType {

    sealed class GeneralEvents : BusEventType() {
        /**
         * The screens rebuild themselves (e.g. after a theme change).
         */
        object Recreate : GeneralEvents()
    }

    sealed class MainActivity : BusEventType() {
        class ViewPagerScrollingEnabled(val isEnabled: Boolean) : MainActivity()
    }

    sealed class Item : BusEventType() {
        class FontSizeChanged(val newFontSize: ApplicationUtil.Companion.ItemFontSize) : Item()
    }

    sealed class WallaPlayerEvents : BusEventType() {
        object Mute : WallaPlayerEvents()
    }

    sealed class WallaSnackBarEvents : BusEventType() {
        object DismissAll : WallaSnackBarEvents()
    }
}
