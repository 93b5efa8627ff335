package com.solledex.presentation.feed.fragment.adapters.feed

import androidx.recyclerview.widget.DiffUtil
import com.solledex.presentation.entities.list.PresentationFeedListItem

/**
 * Rows are the same when their unique keys match; a row with the same key keeps its content only
 * when it is the same item object.
 */
class FeedAdapterDiffCallback(
    private val oldList: List<PresentationFeedListItem<*>>,
    private val newList: List<PresentationFeedListItem<*>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uniqueKey == newList[newItemPosition].uniqueKey

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] === newList[newItemPosition]
}
