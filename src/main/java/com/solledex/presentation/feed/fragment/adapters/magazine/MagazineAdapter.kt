/*
 * Shows a list of MagazineItemDto in a RecyclerView, styled by the MagazineType given at
 * construction, with the first row as a header and the rest as items. getItemViewType turns the
 * type and position into an enum ordinal, onCreateViewHolder maps that ordinal back to a holder
 * class, and onBindViewHolder passes the DTO at that position to the holder's bind. The list only
 * changes through updateItems, which diffs the current and new lists with
 * MagazineAdapterDiffCallback, dispatches the changes and then copies the new items in.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solledex.data.entities.feed.MagazineItemDto
import com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes.MagazineHeaderDefaultViewHolder
import com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes.MagazineHeaderExpandedViewHolder
import com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes.MagazineItemBigViewHolder
import com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes.MagazineItemDefaultViewHolder
import com.solledex.presentation.feed.fragment.adapters.magazine.view_holdes.MagazineItemSmallViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.params.MagazineType

class MagazineAdapter(
    private val type: MagazineType = MagazineType.Default,
    var itemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Their ordinals are the view-type ints, so getItemViewType and onCreateViewHolder stay in
     * step as long as both use this enum.
     */
    enum class MagazineViewHolderTypes {
        MagazineHeaderDefault,
        MagazineHeaderExpanded,
        MagazineItemDefault,
        MagazineItemSmall,
        MagazineItemBig,
    }

    private var items: MutableList<MagazineItemDto> = mutableListOf()

    /**
     * Position 0 is always a header; for example a Small adapter with three items yields ordinals
     * 1, 3, 3. Small and Big share the expanded header and differ only in their item rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            MagazineType.Default -> {
                when (position) {
                    0 -> MagazineViewHolderTypes.MagazineHeaderDefault.ordinal
                    else -> MagazineViewHolderTypes.MagazineItemDefault.ordinal
                }
            }
            MagazineType.Small -> {
                when (position) {
                    0 -> MagazineViewHolderTypes.MagazineHeaderExpanded.ordinal
                    else -> MagazineViewHolderTypes.MagazineItemSmall.ordinal
                }
            }
            MagazineType.Big -> {
                when (position) {
                    0 -> MagazineViewHolderTypes.MagazineHeaderExpanded.ordinal
                    else -> MagazineViewHolderTypes.MagazineItemBig.ordinal
                }
            }
        }
    }

    /**
     * Any viewType outside the enum gets the default item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MagazineViewHolderTypes.MagazineHeaderDefault.ordinal -> MagazineHeaderDefaultViewHolder(parent)
            MagazineViewHolderTypes.MagazineHeaderExpanded.ordinal -> MagazineHeaderExpandedViewHolder(parent)
            MagazineViewHolderTypes.MagazineItemDefault.ordinal -> MagazineItemDefaultViewHolder(parent)
            MagazineViewHolderTypes.MagazineItemSmall.ordinal -> MagazineItemSmallViewHolder(parent)
            MagazineViewHolderTypes.MagazineItemBig.ordinal -> MagazineItemBigViewHolder(parent)
            else -> MagazineItemDefaultViewHolder(parent)
        }
    }

    /**
     * The header is not extra data: it is items[0] bound to a header holder, so the list's first
     * DTO is the header. The click listener is set again on each bind, replacing the one from the
     * holder's previous item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MagazineHeaderDefaultViewHolder -> holder.bind(items[position])
            is MagazineHeaderExpandedViewHolder -> holder.bind(items[position])
            is MagazineItemDefaultViewHolder -> holder.bind(items[position])
            is MagazineItemSmallViewHolder -> holder.bind(items[position])
            is MagazineItemBigViewHolder -> holder.bind(items[position])
            else -> {}
        }
        // The listener is handed the holder's current position at the time of the tap.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            // NO_POSITION means the holder no longer maps to a row, for example while it is being
            // removed, so the tap is dropped.
            if (currentPosition != RecyclerView.NO_POSITION) itemClickListener(currentPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<MagazineItemDto>) {
        // The callback holds a reference to items itself, so the diff must be computed before
        // items.clear() below; clearing first would diff against an empty old list.
        val diffUtil = MagazineAdapterDiffCallback(items, newItems)
        val diffResults: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffUtil)
        diffResults.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

}
