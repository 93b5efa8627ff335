/*
 * Sealed set of one-off events for the fullscreen player: none, start playback of a titled URL, or
 * toggle system UI.
 */
package com.solledex.presentation.fullscreen_player.view_states

sealed class FullscreenSingleEventViewState {
    object None : FullscreenSingleEventViewState()
    class InitPlayer(val videoUrl: String, val videoTitle: String) : FullscreenSingleEventViewState()
    class ToggleSystemUi(val show: Boolean) : FullscreenSingleEventViewState()
}
