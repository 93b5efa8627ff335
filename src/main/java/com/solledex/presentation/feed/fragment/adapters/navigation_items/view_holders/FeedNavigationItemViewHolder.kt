/*
 * Binds a feed navigation row by showing the title from the item's navigation params and routing
 * taps on the layout to the optional onClick callback.
 */
package com.solledex.presentation.feed.fragment.adapters.navigation_items.view_holders

import android.view.View
import com.solledex.databinding.ViewHolderFeedNavigationItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItem

/**
 * Receives an already-inflated view and only wraps it with bind, so this holder does no inflation
 * itself.
 */
class FeedNavigationItemViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedNavigationItemBinding>(
    containerView,
    ViewHolderFeedNavigationItemBinding.bind(containerView)
) {

    fun bind(item: FeedNavigationItem) {
        val navigationItemParams = item.feedItemType.navigationItemParams

        binding.feedNavigationItemItemTitleTxtVw.text = navigationItemParams.title
        // Each bind replaces the listener, so a recycled row runs only its current item's
        // callback, and a null onClick makes the tap do nothing.
        binding.feedNavigationItemLayout.setOnClickListener {
            navigationItemParams.onClick?.invoke()
        }
    }
}
