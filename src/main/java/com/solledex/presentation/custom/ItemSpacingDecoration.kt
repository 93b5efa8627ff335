package com.solledex.presentation.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between a list's rows: horizontalSpacing goes between items side by side and
 * verticalSpacing between rows one above the other, each split in halves over the two items it
 * separates. The edge spacings pad the list's outer items on the matching sides.
 */
class ItemSpacingDecoration(
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val horizontalEdgeSpacing: Int = 0,
    private val verticalEdgeSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val horizontalList = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
            ?.orientation == RecyclerView.HORIZONTAL

        if (horizontalList) {
            outRect.left = if (position == 0) horizontalEdgeSpacing else horizontalSpacing / 2
            outRect.right = if (position == last) horizontalEdgeSpacing else horizontalSpacing - horizontalSpacing / 2
            outRect.top = verticalEdgeSpacing
            outRect.bottom = verticalEdgeSpacing
        } else {
            outRect.top = if (position == 0) verticalEdgeSpacing else verticalSpacing / 2
            outRect.bottom = if (position == last) verticalEdgeSpacing else verticalSpacing - verticalSpacing / 2
            outRect.left = horizontalSpacing
            outRect.right = horizontalSpacing
        }
    }
}
