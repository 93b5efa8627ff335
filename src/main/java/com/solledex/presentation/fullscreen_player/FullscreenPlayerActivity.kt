/*
 * Hosts a full-screen video player: it reads a URL and title from the launching intent, passes
 * them to FullscreenPlayerViewModel, and builds the player only when the view model answers with
 * an InitPlayer event. Two observed streams drive the screen: player events (InitPlayer,
 * ToggleSystemUi) and shared UI events (navigation, dialogs, finish, recreate, interstitial ads).
 * Player callbacks are forwarded back to the view model, which may reply with further events, so
 * control loops between player, view model and activity. Playback follows the activity lifecycle,
 * and the system bars stay hidden in immersive mode except while the player controls are shown.
 */
package com.solledex.presentation.fullscreen_player

import com.solledex.core.utils.UiUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.ActivityFullscreenPlayerBinding
import com.solledex.presentation.common.mvvm.view.BaseActivity
import com.solledex.presentation.common.view_states.SingleUiViewState
import com.solledex.presentation.common.view_states.SingleUiViewStateType.Finish
import com.solledex.presentation.common.view_states.SingleUiViewStateType.Navigate
import com.solledex.presentation.common.view_states.SingleUiViewStateType.Recreate
import com.solledex.presentation.common.view_states.SingleUiViewStateType.ShowAndLoadNextInterstitial
import com.solledex.presentation.common.view_states.SingleUiViewStateType.ShowDialog
import com.solledex.presentation.common.view_states.SingleUiViewStateType.ShowSavedInterstitial
import com.solledex.presentation.common.view_states.SingleUiViewStateType.ShowSnackBar
import com.solledex.presentation.custom.widgets.player.WallaPlayerCallback
import com.solledex.presentation.dialogs.errors.NewsErrorDialog
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState.InitPlayer
import com.solledex.presentation.fullscreen_player.view_states.FullscreenSingleEventViewState.ToggleSystemUi
import com.solledex.presentation.usecases.ShowAndLoadNextInterstitialPresentationUseCase
import com.solledex.presentation.usecases.ShowSavedInterstitialPresentationUseCase
import com.solledex.utils.kotlin_extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class FullscreenPlayerActivity :
    BaseActivity<FullscreenPlayerViewModel, ActivityFullscreenPlayerBinding>(
        ActivityFullscreenPlayerBinding::inflate
    ) {

    companion object {
        /**
         * Mode passed to UiUtil.hideSystemUI every time the bars are hidden.
         */
        private val SYSTEM_UI_MODE = UiUtil.SystemUiMode.IMMERSIVE
    }

    /**
     * Resolved from Koin by this named qualifier, so the module must declare the view model under
     * the same name.
     */
    override val viewModel: FullscreenPlayerViewModel by viewModel(
        qualifier = named("full_screen_player_activity_vm")
    )

    // == LIFEYCLE EVENTS == //

    override fun onResume() {
        super.onResume()
        // Resumes playback each time the activity returns to the foreground; the matching pause in
        // onPause keeps it from playing in the background.
        binding.wallaFullscreenPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        binding.wallaFullscreenPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the activity is destroyed, which also happens on recreate().
        binding.wallaFullscreenPlayer.release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Regaining focus, for example after a dialog closes, can bring the bars back, so they
            // are hidden again; losing focus changes nothing.
            toggleSystemUiVisibility(show = false)
        }
    }

    // == INIT STUFF == //

    override fun init() {
        // Observers are attached before the extras are handled, so the event that handleExtras
        // triggers already has a listener.
        observeViewStates()
        handleExtras()
    }

    private fun observeViewStates() {
        with(viewModel) {
            getSingleEventsViewState().observe(this@FullscreenPlayerActivity) {
                onFullScreenSingleViewStateEvent(it.getContentIfNotHandled())
            }
            uiViewState.observe(this@FullscreenPlayerActivity) {
                onUiViewStateChanged(it.getContentIfNotHandled())
            }
        }
    }

    private fun handleExtras() {
        // Either extra may be null; the view model decides whether the URL is usable.
        val videoUrl = intent.getStringExtra("fullscreen_activity_item_url")
        val videoTitle = intent.getStringExtra("fullscreen_activity_item_title")
        viewModel.handleExtras(videoUrl, videoTitle)
    }

    // == EVENTS OBSERVERS == //

    private fun onFullScreenSingleViewStateEvent(viewState: FullscreenSingleEventViewState?) =
        viewState?.let {
            // getContentIfNotHandled can yield null, which the ?.let skips; None and any other
            // state fall to else and do nothing.
            when (viewState) {
                is InitPlayer -> with(viewState) { initPlayer(videoUrl, videoTitle) }
                is ToggleSystemUi -> toggleSystemUiVisibility(show = viewState.show)
                else -> Unit
            }
        }

    private fun onUiViewStateChanged(viewState: SingleUiViewState?) =
        viewState?.let {
            viewState.type?.let { type ->
                when (type) {
                    is Navigate -> handleNavigationType(type.navigationType, null)
                    is ShowDialog -> showDialog(supportFragmentManager, type.dialogType)
                    is ShowSnackBar -> NewsErrorDialog().showDialog(
                        supportFragmentManager, viewModel.isDarkTheme
                    ) { type.snackBarType.params.primaryButton?.onClick?.invoke()}
                    Finish -> finish()
                    // Recreating destroys this instance, releasing the player, and the new
                    // instance reads the same intent extras again.
                    Recreate -> recreate()
                    is ShowAndLoadNextInterstitial ->
                        showAndLoadNextInterstitialPresentationUseCase(
                            ShowAndLoadNextInterstitialPresentationUseCase.Params(
                                activity = this,
                                adType = type.adType,
                                onCurrentAdClosed = type.onCurrentAdClosed,
                                interstitialAdListener = type.interstitialAdListener
                            )
                        )
                    is ShowSavedInterstitial -> showSavedInterstitialPresentationUseCase(
                        ShowSavedInterstitialPresentationUseCase.Params(
                            activity = this,
                            adType = type.adType,
                            onAdClosed = type.onAdClosed
                        )
                    )
                    else -> Unit
                }
            }
        }

    // == INTERNAL FUNCTIONALITY == //

    private fun initPlayer(videoUrl: String, videoTitle: String) {
        // Configured as a full-screen, non-live player; all of its callbacks go through the object
        // below.
        binding.wallaFullscreenPlayer.init(
            videoUrl,
            videoTitle,
            null,
            isFullscreen = true,
            isLive = false,
            callback = object : WallaPlayerCallback {
                override fun onMuteClicked(mute: Boolean) = viewModel.onMuteClicked(mute)
                override fun onFullscreenClicked(fullscreen: Boolean) =
                    viewModel.onFullscreenClicked(fullscreen)

                override fun onTitleStripClicked() = viewModel.onTitleStripClicked()
                override fun onControllerVisibilityChanged(visibility: Int) =
                    viewModel.onPlayerControllerVisibilityChanged(visibility)

                // Ad start and end are only logged.
                override fun onAdStarted() = logD("onAdStarted")
                override fun onAdEnded() = logD("onAdEnded")
                // Only the message is forwarded, and it may be null.
                override fun onError(error: Throwable) =
                    viewModel.onPlayerError(error.message)
            }
        )
    }

    private fun toggleSystemUiVisibility(show: Boolean) {
        // show is true while the player controller is visible; then the bars are restored with
        // orientation handling, otherwise they are hidden in SYSTEM_UI_MODE.
        logD("setSystemUiVisibility -> show: $show")
        if (show) UiUtil.showSystemUI(this, withOrientation = true)
        else UiUtil.hideSystemUI(this, SYSTEM_UI_MODE)
    }
}
