package com.solledex.presentation.custom.widgets.font_size_progress_bar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.solledex.core.utils.ApplicationUtil.Companion.ItemFontSize

/**
 * A seek bar with one step per item font size, smallest on the left.
 */
class FontSizeSeekBarBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /** Called when the user moves the bar to another size. */
    var onFontSizeChanged: ((ItemFontSize) -> Unit)? = null

    var fontSize: ItemFontSize
        get() = ItemFontSize.values()[progress.coerceIn(0, ItemFontSize.values().size - 1)]
        set(value) {
            progress = value.ordinal
        }

    init {
        max = ItemFontSize.values().size - 1
        progress = ItemFontSize.default.ordinal
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onFontSizeChanged?.invoke(fontSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Moves one size down, if there is one, as if the user had. */
    fun decrease() = step(-1)

    /** Moves one size up, if there is one, as if the user had. */
    fun increase() = step(1)

    private fun step(delta: Int) {
        val newProgress = (progress + delta).coerceIn(0, max)
        if (newProgress != progress) {
            progress = newProgress
            onFontSizeChanged?.invoke(fontSize)
        }
    }
}
