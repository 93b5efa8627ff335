package com.solledex.presentation.feed.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.solledex.core.utils.UiUtil

/**
 * The logo of one poll's editor on the editor's colour; the poll's mandate counts use the same
 * colour. Empty until an editor is set.
 */
class PollEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logoImgVw = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    init {
        val padding = dp(4)
        setPadding(padding, padding, padding, padding)
        addView(logoImgVw, LayoutParams(dp(40), dp(20)))
    }

    private fun dp(value: Int): Int = UiUtil.convertDpToPixels(context, value.toFloat()).toInt()

    fun setEditor(@DrawableRes image: Int, @ColorInt backgroundColor: Int) {
        logoImgVw.setImageResource(image)
        setBackgroundColor(backgroundColor)
    }
}
