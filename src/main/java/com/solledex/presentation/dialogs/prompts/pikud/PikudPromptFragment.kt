/*
 * Shows a dialog page where the user previews two notification sounds, picks one, and chooses an
 * option that is passed as a DialogResult to the parent dialog. init() prepares one MediaPlayer
 * per sound asynchronously and then wires up the buttons. The activated state of each sound button
 * marks that its sound is playing; it is cleared when playback ends or is reset. onPause rewinds
 * any playing sound, and onDestroy also releases both players.
 */
package com.solledex.presentation.dialogs.prompts.pikud

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import com.solledex.R
import com.solledex.core.utils.FilesUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.databinding.DialogPromptPikudNotificationsBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.presentation.dialogs.common.entities.DialogResult
import com.solledex.presentation.dialogs.common.interfaces.IDialogChild
import com.solledex.presentation.dialogs.common.interfaces.IDialogParent

class PikudPromptFragment :
    BaseFragment<Nothing, DialogPromptPikudNotificationsBinding>(R.layout.dialog_prompt_pikud_notifications, DialogPromptPikudNotificationsBinding::bind), IDialogChild {

    // region: dialog binding
    override var parent: IDialogParent? = null
    // endregion: dialog binding

    enum class SoundSelection {
        DEFAULT,
        RED_COLOR
    }

    // region: BaseFragment and related Fragment functions
    override fun getViewModel(): Nothing? {
        // The fragment has no view model, so this always returns null and the generic view model
        // type is Nothing.
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Force set RTL layout direction
        val decorView = activity?.window?.decorView
        // Sets the direction on the activity's decor view, so the change affects the whole window
        // and not just this fragment's views.
        decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL

        return inflater.inflate(R.layout.dialog_prompt_pikud_notifications, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Playback is only paused and rewound here, not released, so the players can be started
        // again after the fragment resumes.
        stopPlayers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes init() has already assigned both lateinit players; if it has not, this throws
        // UninitializedPropertyAccessException.
        releasePlayers()
    }

    override fun init() {
        // Players must be created before the buttons are wired, because the click handlers start
        // and reset them.
        initPlayers()
        handleButtons()
    }
    // endregion: BaseFragment and related Fragment functions

    // region: MediaPlayer section
    private lateinit var defaultSoundMediaPlayer: MediaPlayer
    /**
     * Assigned only in initPlayers(); resetPlayers, stopPlayers and releasePlayers read both
     * players without checking whether they are initialised.
     */
    private lateinit var redColorSoundMediaPlayer: MediaPlayer

    private fun initPlayers() {
        defaultSoundMediaPlayer = getMediaPlayerBySoundSelection(SoundSelection.DEFAULT)
        redColorSoundMediaPlayer = getMediaPlayerBySoundSelection(SoundSelection.RED_COLOR)
    }

    /**
     * Builds a player for one sound and starts preparing it in the background. RED_COLOR uses a
     * bundled raw resource and falls back to the system default notification URI when FilesUtil
     * returns null for it; DEFAULT always uses that system URI.
     */
    private fun getMediaPlayerBySoundSelection(soundSelection: SoundSelection): MediaPlayer {
        val logText = "$soundSelection MediaPlayer"

        val soundUri: Uri
        // The button is read from binding now and captured by the completion listener, so it stays
        // null if binding is absent at this point.
        var soundButton: ImageButton? = null

        when (soundSelection) {
            SoundSelection.DEFAULT -> {
                soundButton = binding?.pikudPromptSoundWallaImgBtn
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
            SoundSelection.RED_COLOR -> {
                soundButton = binding?.pikudPromptSoundRedColorImgBtn
                val resId = R.raw.news_tzeva_adom_sound
                soundUri =
                    FilesUtil.getResourceAsUri(requireContext(), resId)
                        ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
        }
        logD(this, "$logText -> soundUri: $soundUri")

        val mediaPlayer = MediaPlayer()
        mediaPlayer.apply {
            setOnCompletionListener {
                logD(this@PikudPromptFragment, "$logText -> OnCompleted")
                soundButton?.isActivated = false
            }
            // Returning false tells MediaPlayer that the error was not handled, so the completion
            // listener then also runs and clears the button's activated state.
            setOnErrorListener { _, what, extra ->
                logD(this@PikudPromptFragment, "$logText -> onError -> error: ($what,$extra)")
                return@setOnErrorListener false
            }
            // Failures from setDataSource or prepareAsync are logged and swallowed; the player is
            // still returned, but without a prepared source.
            try {
                this.setDataSource(requireContext(), soundUri)
                this.prepareAsync()
            } catch (e: Exception) {
                logD(this@PikudPromptFragment, "$logText -> error: ${e.message}")
                e.printStackTrace()
            }
        }

        return mediaPlayer
    }

    // region: Button Section
    private fun handleButtons() {
        binding?.apply {

            // Works as a toggle: if the button is already activated (playing), a tap stops all
            // sound; otherwise it plays this sound.
            pikudPromptSoundWallaImgBtn.setOnClickListener {
                binding?.apply {
                    if (pikudPromptSoundWallaImgBtn.isActivated) {
                        resetPlayers()
                    } else {
                        playSound(SoundSelection.DEFAULT)
                    }
                }
            }

            pikudPromptSoundRedColorImgBtn.setOnClickListener {
                binding?.apply {
                    if (pikudPromptSoundRedColorImgBtn.isActivated) {
                        resetPlayers()
                    } else {
                        playSound(SoundSelection.RED_COLOR)
                    }
                }
            }

            // Maps the checked option to a result. When no radio button is checked,
            // checkedRadioButtonId is -1, and the else branch sends DialogResult.Closed.
            pikudPromptPrimaryBtn.setOnClickListener {
                val soundSelection = getSoundSelection()
                val cancelOptionId =
                    binding?.pikudPromptSelectionRadioGroup?.checkedRadioButtonId
                val res = when (cancelOptionId) {
                    R.id.pikudPromptSelectFromListRadioBtn ->
                        DialogResult.Prompts.Pikud.SelectFromList(soundSelection)
                    R.id.pikudPromptNotInterestedRadioBtn ->
                        DialogResult.Prompts.Pikud.NotInterested(soundSelection)
                    else -> DialogResult.Closed
                }
                parent?.onChildResult(res)
            }

            // Always reports NotInterested, ignoring the option radio group, but it still carries
            // the chosen sound.
            pikudPromptSecondaryBtn.setOnClickListener {
                val soundSelection = getSoundSelection()
                parent?.onChildResult(DialogResult.Prompts.Pikud.NotInterested(soundSelection))
            }
        }
    }

    /**
     * When no sound button is checked, DEFAULT is used, the same as an explicit default choice.
     */
    private fun getSoundSelection(): SoundSelection {
        return when (binding?.pikudPromptSoundSelectionRadioGroup?.checkedRadioButtonId) {
            R.id.pikudPromptSoundWallaRadioBtn -> SoundSelection.DEFAULT
            R.id.pikudPromptSoundRedColorRadioBtn -> SoundSelection.RED_COLOR
            else -> SoundSelection.DEFAULT
        }
    }
    // endregion: Button Section

    // region: Player Functions
    private fun playSound(soundSelection: SoundSelection) {
        // Resetting first keeps at most one sound playing and at most one button activated.
        resetPlayers()
        binding?.apply {
            when (soundSelection) {
                SoundSelection.DEFAULT -> {
                    pikudPromptSoundWallaImgBtn.isActivated = true
                    defaultSoundMediaPlayer.start()
                }
                SoundSelection.RED_COLOR -> {
                    pikudPromptSoundRedColorImgBtn.isActivated = true
                    redColorSoundMediaPlayer.start()
                }
            }
        }
    }

    private fun resetPlayers() {
        binding?.apply {
            pikudPromptSoundWallaImgBtn.isActivated = false
            // Pausing and then seeking to 0 rewinds the player, so the next start() plays from the
            // beginning. Players that are not playing are left unchanged.
            if (defaultSoundMediaPlayer.isPlaying) {
                defaultSoundMediaPlayer.pause()
                defaultSoundMediaPlayer.seekTo(0)
            }
            pikudPromptSoundRedColorImgBtn.isActivated = false
            if (redColorSoundMediaPlayer.isPlaying) {
                redColorSoundMediaPlayer.pause()
                redColorSoundMediaPlayer.seekTo(0)
            }
        }
    }

    private fun stopPlayers() {
        // Does the same as resetPlayers; the whole body, including pausing, is skipped when
        // binding is null.
        binding?.apply {
            pikudPromptSoundWallaImgBtn.isActivated = false
            if (defaultSoundMediaPlayer.isPlaying) {
                defaultSoundMediaPlayer.pause()
                defaultSoundMediaPlayer.seekTo(0)
            }
            pikudPromptSoundRedColorImgBtn.isActivated = false
            if (redColorSoundMediaPlayer.isPlaying) {
                redColorSoundMediaPlayer.pause()
                redColorSoundMediaPlayer.seekTo(0)
            }
        }
    }

    private fun releasePlayers() {
        // Playback is halted and button states are cleared before the players are released.
        stopPlayers()
        defaultSoundMediaPlayer.release()
        redColorSoundMediaPlayer.release()
    }
    // endregion: Player Functions

    // endregion: MediaPlayer section

    companion object {
        /**
         * Attaches an empty arguments bundle, since the fragment reads no arguments.
         */
        fun newInstance() = PikudPromptFragment().apply {
            arguments = bundleOf()
        }
    }
}
