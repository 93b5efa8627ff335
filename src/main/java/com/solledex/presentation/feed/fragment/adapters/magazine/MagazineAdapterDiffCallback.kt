/*
 * Tells DiffUtil how an old and a new list of MagazineItemDto relate: rows with equal titles are
 * the same item, and rows whose DTOs are equal have unchanged content.
 */
package com.solledex.presentation.feed.fragment.adapters.magazine

import androidx.recyclerview.widget.DiffUtil
import com.solledex.data.entities.feed.MagazineItemDto

class MagazineAdapterDiffCallback(
    private val oldList: List<MagazineItemDto>,
    private val newList: List<MagazineItemDto>
) : DiffUtil.Callback() {

    /**
     * Items with duplicate titles match each other, and any exception while reading yields false,
     * so that pair counts as different items.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return try {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            oldItem.title == newItem.title

        } catch (exception: Exception) {
            false
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
