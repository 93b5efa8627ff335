package com.solledex.presentation.feed.fragment.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.solledex.R
import com.solledex.data.entities.feed.PollPartyDto
import com.solledex.core.utils.UiUtil

/**
 * One party of a poll: its name, then the mandates each editor's poll gives it, each in the
 * editor's colour, or the party's percentage when no editor counts are given.
 */
class PollRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameTxtVw = TextView(context).apply {
        setTextColor(context.getColor(R.color.systemText))
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
    }

    private val countsLayout = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(nameTxtVw, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(countsLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(party: PollPartyDto) {
        nameTxtVw.text = party.name.orEmpty()
        countsLayout.removeAllViews()
        val mandates = party.mandatesCount.orEmpty()
        if (mandates.isEmpty()) {
            party.percentage?.let { percentage ->
                countsLayout.addView(countView("${formatPercentage(percentage)}%", null))
            }
        } else {
            mandates.forEach { (editor, count) ->
                countsLayout.addView(countView(count.toString(), editor.pollRecordBackgroundColor))
            }
        }
    }

    private fun countView(text: String, backgroundColor: Int?) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        val padding = dp(4)
        setPadding(padding, 0, padding, 0)
        if (backgroundColor != null) {
            setBackgroundColor(backgroundColor)
            setTextColor(Color.WHITE)
        } else {
            setTextColor(context.getColor(R.color.systemText))
        }
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(2)
            marginEnd = dp(2)
        }
    }

    private fun dp(value: Int): Int = UiUtil.convertDpToPixels(context, value.toFloat()).toInt()

    private fun formatPercentage(percentage: Float): String =
        if (percentage % 1f == 0f) percentage.toInt().toString() else String.format("%.1f", percentage)
}
