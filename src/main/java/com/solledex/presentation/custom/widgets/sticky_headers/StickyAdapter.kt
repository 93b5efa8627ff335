package com.solledex.presentation.custom.widgets.sticky_headers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows fall into sections, each with a header row that StickyHeaderItemDecoration
 * keeps pinned at the top while the section scrolls under it.
 */
abstract class StickyAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** The section id of the row at itemPosition. */
    abstract fun getHeaderPositionForItem(itemPosition: Int): Int

    /** The adapter position of the section's header row, or -1 when it has none. */
    abstract fun getHeaderAdapterPositionForSectionId(sectionId: Int): Int

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    /** Binds the pinned header of the section headerPosition (a section id). */
    abstract fun onBindHeaderViewHolder(holder: VH, headerPosition: Int)
}
