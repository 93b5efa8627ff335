package com.solledex.presentation.settings.fragment

import com.solledex.presentation.navigation.NavigationType

/**
 * What the settings fragment asks of the activity that hosts it.
 */
interface SettingsFragmentCallback {
    fun onSettingsNavigation(navTypeType: NavigationType)

    fun onRestartRequested()
}
