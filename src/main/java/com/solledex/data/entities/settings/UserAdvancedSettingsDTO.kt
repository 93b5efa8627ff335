/*
 * Mutable app id, app name and test-ad flag; the strings default to empty, the flag to false.
 */
package com.solledex.data.entities.settings

data class UserAdvancedSettingsDTO(

    var appId : String = "",
    var appName : String = "",
    var testAdEnabled : Boolean = false
)
