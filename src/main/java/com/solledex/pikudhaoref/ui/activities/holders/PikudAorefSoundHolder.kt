package com.solledex.pikudhaoref.ui.activities.holders

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.pikudhaoref.PikudAorefModule
import com.solledex.pikudhaoref.R
import com.solledex.pikudhaoref.models.PikudAorefSoundSelection
import com.solledex.pikudhaoref.ui.activities.adapters.PikudAorefNotificationsAdapter
import com.solledex.pikudhaoref.utils.PrefManager

/**
 * A row of an alert sound. Its radio button shows the saved sound and follows it; a tap on the row
 * chooses the sound (through the listener), a tap on its speaker plays the sound, and a second tap
 * stops it.
 */
class PikudAorefSoundHolder(view: View) : BaseRxViewHolder(view) {

    private val background: View = view.findViewById<View>(R.id.notification_and_sound_background)!!
    private val radioButton: RadioButton = view.findViewById<RadioButton>(R.id.radio_button)!!
    private val text: TextView = view.findViewById<TextView>(R.id.single_line_description)!!
    private val doubleLine: View = view.findViewById<View>(R.id.double_line_description)!!
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
    private val image: ImageView = view.findViewById<ImageView>(R.id.image)!!

    private var mediaPlayer: MediaPlayer? = null

    fun bind(item: PikudAorefSoundSelection,
             listener: PikudAorefNotificationsAdapter.AdapterSelectionListener,
             isOnBoarding: Boolean) {
        compositeDisposable.clear()
        stopSound()
        doubleLine.visibility = View.GONE
        progressBar.visibility = View.GONE
        text.visibility = View.VISIBLE
        text.text = item.text
        applyColors(isOnBoarding)

        compositeDisposable.add(
            PrefManager.observeSavedPikudAorefSoundSelection()
                .subscribe { saved -> radioButton.isChecked = saved == item.selection }
        )

        val onClick = View.OnClickListener {
            listener.onSoundSelection(item)
            radioButton.isChecked = PrefManager.savedPikudAorefSoundSelection == item.selection
        }
        itemView.setOnClickListener(onClick)
        radioButton.setOnClickListener(onClick)
        image.setOnClickListener { if (mediaPlayer != null) stopSound() else playSound(item) }
    }

    /** Stops the sound if it plays. */
    fun stopSound() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
                logE(this, "stopSound -> ${e.message}")
            }
            it.release()
        }
        mediaPlayer = null
        image.setImageResource(R.drawable.icon_sound)
    }

    private fun playSound(item: PikudAorefSoundSelection) {
        val player = MediaPlayer()
        mediaPlayer = player
        image.setImageResource(R.drawable.svg_pause)
        player.setOnCompletionListener { stopSound() }
        player.setOnPreparedListener { it.start() }
        try {
            player.setDataSource(itemView.context, item.selection.sound)
            player.prepareAsync()
        } catch (e: Exception) {
            logE(this, "playSound -> ${item.selection} cannot play: ${e.message}")
            stopSound()
        }
    }

    private fun applyColors(isOnBoarding: Boolean) {
        val hostingApplication = PikudAorefModule.internal.dependencies.hostingApplication
        background.setBackgroundColor(
            if (isOnBoarding) hostingApplication.pikudOnBoardingButtonsBackgroundColor else hostingApplication.holdersBackgroundColor
        )
        text.setTextColor(if (isOnBoarding) hostingApplication.pikudOnBoardingButtonsTextColor else hostingApplication.textColor)
    }
}
