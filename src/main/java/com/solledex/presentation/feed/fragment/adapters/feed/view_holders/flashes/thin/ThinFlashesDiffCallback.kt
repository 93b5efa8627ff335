package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.flashes.thin

import androidx.recyclerview.widget.DiffUtil
import com.solledex.presentation.feed.fragment.entities.feed_items.items.MainFeedNewsFlashItem

/**
 * Flashes are the same flash by id, and unchanged while their time and title are.
 */
class ThinFlashesDiffCallback : DiffUtil.ItemCallback<MainFeedNewsFlashItem>() {

    override fun areItemsTheSame(oldItem: MainFeedNewsFlashItem, newItem: MainFeedNewsFlashItem): Boolean =
        oldItem.feedItemType.itemParams.id == newItem.feedItemType.itemParams.id

    override fun areContentsTheSame(oldItem: MainFeedNewsFlashItem, newItem: MainFeedNewsFlashItem): Boolean =
        oldItem.feedItemType.itemParams.time == newItem.feedItemType.itemParams.time &&
            oldItem.feedItemType.itemParams.title == newItem.feedItemType.itemParams.title
}
