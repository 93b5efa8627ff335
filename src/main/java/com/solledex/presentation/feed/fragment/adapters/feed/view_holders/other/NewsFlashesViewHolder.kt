/*
 * Binds a feed row with a nested list of news flashes. The layout manager and adapter are attached
 * once in init rather than on each bind. bind only switches the row's visibility and passes items
 * to the adapter.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solledex.databinding.ViewHolderFeedNewsFlashesBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.news_flashes.FeedNewsFlashItemsAdapter
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashesItem

class NewsFlashesViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedNewsFlashesBinding>(
    containerView = containerView,
    binding = ViewHolderFeedNewsFlashesBinding.bind(containerView)
) {

    private val adapter = FeedNewsFlashItemsAdapter()

    init {
        with(binding) {
            feedNewsFlashesRecyclerVw.layoutManager = LinearLayoutManager(itemView.context)
            feedNewsFlashesRecyclerVw.adapter = adapter
        }
    }

    fun bind(item: FeedNewsFlashesItem) {
        super.bind(item)

        val feedNewsFlashesItems = item.feedItemType.newsFlashesParams.items

        // Null or empty items hide the whole row and leave the adapter's earlier items in place.
        if (feedNewsFlashesItems.isNullOrEmpty()) {
            binding.feedNewsFlashesLayout.visibility = View.GONE
        } else {
            binding.feedNewsFlashesLayout.visibility = View.VISIBLE
            adapter.updateItems(feedNewsFlashesItems)
        }
    }
}
