package com.solledex.presentation.custom.widgets.highlighted_text_view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose text is drawn over a marker-like colour band, line by line.
 */
class HighlightedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Band colour; null draws the text plain. Nullable, because the super constructor sets the
     * text before this class's fields are initialised.
     */
    @ColorInt
    private var highlightColor: Int? = null

    /**
     * Sets the text colour and the band colour (a colour string such as "#1978BB"). A null, empty
     * or unparsable highlightedColor removes the band.
     */
    fun setHighlightedColor(@ColorInt textColor: Int = Color.WHITE, highlightedColor: String?) {
        setTextColor(textColor)
        highlightColor = highlightedColor?.ifEmpty { null }?.let {
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        text = text?.toString()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val color = highlightColor
        if (text.isNullOrEmpty() || color == null) {
            super.setText(text, type)
            return
        }
        val spannable = SpannableString(text.toString()).apply {
            setSpan(BackgroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        super.setText(spannable, BufferType.SPANNABLE)
    }
}
