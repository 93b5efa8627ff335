package com.solledex.presentation.custom.widgets.player

/**
 * What a WallaPlayer reports to the screen or row that shows it.
 */
interface WallaPlayerCallback {
    fun onMuteClicked(mute: Boolean)

    /** fullscreen is the state asked for; the player does not switch by itself. */
    fun onFullscreenClicked(fullscreen: Boolean)

    fun onTitleStripClicked()

    /** visibility is the controller's View visibility (VISIBLE or GONE). */
    fun onControllerVisibilityChanged(visibility: Int)

    fun onAdStarted()

    fun onAdEnded()

    fun onError(error: Throwable)
}
