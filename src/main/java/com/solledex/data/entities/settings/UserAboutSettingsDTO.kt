/*
 * Holds a mutable version string for the about settings, empty by default.
 */
package com.solledex.data.entities.settings

data class UserAboutSettingsDTO(

    var version: String = ""
)
