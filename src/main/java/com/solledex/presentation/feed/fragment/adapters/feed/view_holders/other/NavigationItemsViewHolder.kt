/*
 * Binds a feed row that holds a nested list of navigation items. Each bind configures the inner
 * RecyclerView with a layout manager, a one-time spacing decoration and the holder's own adapter.
 * It then either hides the row or hands the items to that adapter. The adapter lives as long as
 * the holder and is reused across rebinds.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedNavigationItemsBinding
import com.solledex.presentation.custom.ItemSpacingDecoration
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.adapters.navigation_items.FeedNavigationItemsAdapter
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNavigationItems

class NavigationItemsViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedNavigationItemsBinding>(
    containerView = containerView,
    binding = ViewHolderFeedNavigationItemsBinding.bind(containerView)
) {

    private val adapter = FeedNavigationItemsAdapter()

    fun bind(item: FeedNavigationItems) {
        super.bind(item)

        with(binding) {
            // A new LinearLayoutManager replaces the previous one on every bind.
            feedNavigationItemsRecyclerVw.layoutManager = LinearLayoutManager(containerView.context)

            // getDimension returns pixels, and toInt truncates them, so 12.75 becomes 12.
            val horizontalSpacing: Int = itemView.context.resources.getDimension(
                R.dimen.feed_inner_list_item_spacing
            ).toInt()
            // Rebinding must not stack spacing decorations
            if (feedNavigationItemsRecyclerVw.itemDecorationCount == 0) {
                feedNavigationItemsRecyclerVw.addItemDecoration(
                    ItemSpacingDecoration(horizontalSpacing, 0, 0, 0)
                )
            }

            feedNavigationItemsRecyclerVw.adapter = adapter

            val feedNavigationItems = item.feedItemType.navigationItemsParams.navigationItems

            // A null or empty list hides the row without updating the adapter, which keeps the
            // items from any earlier bind.
            if (feedNavigationItems.isNullOrEmpty()) {
                feedNavigationItemsLayout.visibility = View.GONE
            } else {
                feedNavigationItemsLayout.visibility = View.VISIBLE
                adapter.updateItems(feedNavigationItems)
            }
        }
    }
}
