/*
 * Binds a top navigation entry: the title comes from the item's params, and a tap on the layout
 * invokes the params' onClick when one is set.
 */
package com.solledex.presentation.feed.fragment.adapters.navigation_items.view_holders

import android.view.View
import com.solledex.databinding.ViewHolderFeedTopNavigationItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.navigation.FeedTopTopNavigationItem

/**
 * The view is inflated elsewhere, and this holder only wraps it in the generated binding.
 */
class FeedTopNavigationItemViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedTopNavigationItemBinding>(
    containerView,
    ViewHolderFeedTopNavigationItemBinding.bind(containerView)
) {

    fun bind(item: FeedTopTopNavigationItem) {
        val topNavigationItemsParams = item.topNavigationItemsParams

        binding.feedTopNavigationItemItemTitleTxtVw.text = topNavigationItemsParams.title
        // Setting the listener on every bind overwrites the one left by a recycled item, and the
        // safe call skips items that have no onClick.
        binding.feedTopNavigationItemLayout.setOnClickListener {
            topNavigationItemsParams.onClick?.invoke()
        }
    }
}
