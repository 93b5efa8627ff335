package com.solledex.presentation.splash.view_states

/**
 * One-off requests of the splash view model to its screen.
 */
sealed class SplashSingleViewState {
    object ExitApplication : SplashSingleViewState()
}
