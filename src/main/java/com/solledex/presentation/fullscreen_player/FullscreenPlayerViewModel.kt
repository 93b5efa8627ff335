/*
 * Turns the launch extras and player callbacks of the full-screen player into events for the
 * activity. Player commands go out through a SingleLiveEvent of wrapped
 * FullscreenSingleEventViewState values, while errors and closing use showSnackBar, finish and
 * recreate from BaseActivityViewModel. A missing URL and a player error both end in the same
 * retry-or-close snack bar.
 */
package com.solledex.presentation.fullscreen_player

import android.view.View
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.domain.usecases.app.settings.GetUserDisplaySettingsUseCase
import com.solledex.presentation.common.mvvm.view_model.BaseActivityViewModel
import com.solledex.presentation.common.view_states.EventWrapper
import com.solledex.presentation.common.view_states.SingleLiveEvent
import com.solledex.presentation.custom.snack_bar.SnackBarParams
import com.solledex.presentation.custom.snack_bar.SnackBarType
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState.InitPlayer
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState.None
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState.ToggleSystemUi

class FullscreenPlayerViewModel(
    private val getUserDisplaySettingsUseCase: GetUserDisplaySettingsUseCase,
) : BaseActivityViewModel() {

    private val fullscreenSingleEventsViewState =
        SingleLiveEvent<EventWrapper<FullscreenSingleEventViewState>>()

    /**
     * Read once when the view model is built, so a later theme change is not seen by this
     * instance.
     */
    val isDarkTheme =
        getUserDisplaySettingsUseCase().theme == ApplicationUtil.Companion.Theme.DARK

    // == SINGLE UI VIEW STATES == //

    private val _singleEventsViewState: SingleLiveEvent<EventWrapper<FullscreenSingleEventViewState>>
        get() {
            // Seeds the stream with None on first access, so an early observer receives a value
            // the activity ignores rather than null.
            if (fullscreenSingleEventsViewState.value == null) {
                fullscreenSingleEventsViewState.value = EventWrapper(None)
            }
            return fullscreenSingleEventsViewState
        }

    private fun sendSingleLiveViewStateEvent(event: FullscreenSingleEventViewState) {
        _singleEventsViewState.value = EventWrapper(event)
    }

    // == PUBLIC FUNCTIONS == //

    fun getSingleEventsViewState() = _singleEventsViewState

    fun handleExtras(videoUrl: String?, videoTitle: String?) {
        // A null or empty URL, for example "", stops here without sending InitPlayer; the snack
        // bar's retry recreates the screen and its other action finishes it.
        if (videoUrl.isNullOrEmpty()) {
            showSnackBar(
                SnackBarType.Errors.OtherLoading(
                    SnackBarParams.Errors.OtherLoading(onRetry = { recreate() }) { finish() }
                )
            )
            return
        }
        // A missing title becomes an empty string, since the player is initialised with non-null
        // values.
        sendSingleLiveViewStateEvent(InitPlayer(videoUrl, videoTitle.orEmpty()))
    }

    fun onMuteClicked(mute: Boolean) = logD("onMuteClicked -> mute: $mute")

    fun onFullscreenClicked(fullscreen: Boolean) {
        logD("onFullscreenClicked -> fullscreen: $fullscreen")
        // Any fullscreen toggle closes the screen, whatever its value.
        finish()
    }

    fun onTitleStripClicked() = logD("onTitleStripClicked")

    fun onPlayerControllerVisibilityChanged(visibility: Int) {
        logD("onPlayerControllerVisibilityChanged -> visibility: $visibility")
        // VISIBLE shows the system bars; INVISIBLE or GONE hides them again.
        val show = visibility == View.VISIBLE
        sendSingleLiveViewStateEvent(ToggleSystemUi(show))
    }

    fun onPlayerError(error: String?) {
        logE("onPlayerError -> error: $error")
        showSnackBar(
            SnackBarType.Errors.OtherLoading(
                SnackBarParams.Errors.OtherLoading(onRetry = { recreate() }) { finish() }
            )
        )
    }
}
