/*
 * Mutable holder of two flags and a day count; every field has a default, so a no-argument
 * instance is possible.
 */
package com.solledex.data.entities.in_app_update

data class InAppUpdateSettingsDTO(
    var inAppUpdateFeatureFlag: Boolean = false,
    var forceUpdate: Boolean = false,
    var inAppUpdateMinDays: Int = 0
)
