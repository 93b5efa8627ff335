package com.solledex.presentation.custom.widgets.segmented_progress_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of equal segments, as in a story viewer: segments before the current one are full, the
 * current one fills by progress (0..1), later ones are empty.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val gap = resources.displayMetrics.density * SEGMENT_GAP_DP

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = EMPTY_COLOR }
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = FILLED_COLOR }

    var segmentsCount: Int = 1
        set(value) {
            field = value.coerceAtLeast(1)
            currentSegment = currentSegment.coerceAtMost(field - 1)
            invalidate()
        }

    var currentSegment: Int = 0
        set(value) {
            field = value.coerceIn(0, segmentsCount - 1)
            invalidate()
        }

    /** How much of the current segment is filled, from 0 to 1. */
    var segmentProgress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = (resources.displayMetrics.density * DEFAULT_HEIGHT_DP).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(defaultHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        val segmentWidth = (width - gap * (segmentsCount - 1)) / segmentsCount
        val radius = (bottom - top) / 2

        for (index in 0 until segmentsCount) {
            // Segments run right to left when the layout is right to left.
            val slot = if (layoutDirection == LAYOUT_DIRECTION_RTL) segmentsCount - 1 - index else index
            val start = left + slot * (segmentWidth + gap)
            canvas.drawRoundRect(start, top, start + segmentWidth, bottom, radius, radius, emptyPaint)
            val fill = when {
                index < currentSegment -> 1f
                index == currentSegment -> segmentProgress
                else -> 0f
            }
            if (fill > 0f) {
                if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                    canvas.drawRoundRect(start + segmentWidth * (1 - fill), top, start + segmentWidth, bottom, radius, radius, filledPaint)
                } else {
                    canvas.drawRoundRect(start, top, start + segmentWidth * fill, bottom, radius, radius, filledPaint)
                }
            }
        }
    }

    companion object {
        private const val SEGMENT_GAP_DP = 4f
        private const val DEFAULT_HEIGHT_DP = 3f
        private val EMPTY_COLOR = Color.parseColor("#66FFFFFF")
        private const val FILLED_COLOR = Color.WHITE
    }
}
