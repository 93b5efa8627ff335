package com.solledex.presentation.settings.compose_fragment.navigation

import androidx.compose.runtime.mutableStateListOf

/**
 * The screens of the compose settings.
 */
sealed class SettingsDestination {
    object Settings : SettingsDestination()
    object Notifications : SettingsDestination()
    object SendReport : SettingsDestination()
    object SavedPosts : SettingsDestination()
    object WebView : SettingsDestination()
}

/**
 * The back stack of the compose settings, shared by all its view models. The stack is snapshot
 * state, so the screen reading currentDestination recomposes on every change.
 */
class NavigationManager {

    private val backStack = mutableStateListOf<SettingsDestination>(SettingsDestination.Settings)

    val currentDestination: SettingsDestination
        get() = backStack.last()

    fun navigate(destination: SettingsDestination) {
        if (backStack.last() != destination) backStack.add(destination)
    }

    /**
     * Goes one screen back; false when already on the main settings screen.
     */
    fun navigateBack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }

    /** Back to the main settings screen, e.g. when settings are opened again. */
    fun reset() {
        while (backStack.size > 1) backStack.removeAt(backStack.lastIndex)
    }
}
