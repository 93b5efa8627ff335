package com.solledex.presentation.custom.widgets.sticky_headers

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section at the top of the list over the rows, pushed up by the next
 * section's header as it arrives. The drawn header is a picture: it takes no touches.
 */
class StickyHeaderItemDecoration<VH : RecyclerView.ViewHolder>(
    private val adapter: StickyAdapter<VH>
) : RecyclerView.ItemDecoration() {

    private var headerHolder: VH? = null
    private var boundSectionId: Int? = null

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return

        val sectionId = adapter.getHeaderPositionForItem(topPosition)
        val headerPosition = adapter.getHeaderAdapterPositionForSectionId(sectionId)
        // No pinned header before the section's own header row has scrolled off.
        if (headerPosition < 0 || headerPosition > topPosition ||
            (headerPosition == topPosition && topChild.top >= parent.paddingTop)
        ) return

        val header = getHeaderView(parent, sectionId)
        val pushedBy = findNextHeaderChild(parent, sectionId, header.height)

        canvas.save()
        val top = if (pushedBy != null) (pushedBy.top - header.height).toFloat() else parent.paddingTop.toFloat()
        canvas.translate(parent.paddingLeft.toFloat(), top)
        header.draw(canvas)
        canvas.restore()
    }

    private fun getHeaderView(parent: RecyclerView, sectionId: Int): View {
        val holder = headerHolder ?: adapter.onCreateHeaderViewHolder(parent).also { headerHolder = it }
        if (boundSectionId != sectionId) {
            adapter.onBindHeaderViewHolder(holder, sectionId)
            boundSectionId = sectionId
        }
        val view = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val layoutParams = view.layoutParams
        val childHeightSpec = if (layoutParams != null && layoutParams.height > 0) {
            View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
        } else {
            heightSpec
        }
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, ViewGroup.LayoutParams.MATCH_PARENT), childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    /** The header row of a later section that overlaps the pinned header, if any. */
    private fun findNextHeaderChild(parent: RecyclerView, sectionId: Int, headerHeight: Int): View? {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val childSection = adapter.getHeaderPositionForItem(position)
            if (childSection != sectionId &&
                adapter.getHeaderAdapterPositionForSectionId(childSection) == position &&
                child.top > parent.paddingTop && child.top < parent.paddingTop + headerHeight
            ) return child
        }
        return null
    }

    /** Forgets the bound header, so the next draw binds it again (after the data changed). */
    fun invalidateHeader() {
        boundSectionId = null
    }
}
