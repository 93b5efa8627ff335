/*
 * A mutable holder for the three update settings that InitUpdater carries.
 */
package com.solledex.presentation.in_app_update

data class InAppUpdateViewState (
    var inAppUpdateFeatureFlag: Boolean = false,
    var forceUpdate: Boolean = false,
    var inAppUpdateMinDays: Int = 0
)
