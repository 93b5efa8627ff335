/*
 * Binds a divider row in the feed, styling one view from the color and dimension resource ids that
 * the item's type supplies.
 */
package com.solledex.presentation.feed.fragment.adapters.common

import android.view.View
import android.view.ViewGroup
import com.solledex.databinding.ViewHolderDividerBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDividerItem

class DividerItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderDividerBinding>(
        containerView,
        binding = ViewHolderDividerBinding.bind(containerView)
    ) {

    fun bind(item: FeedDividerItem) {
        super.bind(item)

        val context = itemView.context
        val resources = context.resources

        val params = item.feedItemType.dividerItemParams

        val color = resources.getColor(params.colorResId)

        binding.dividerItemView.setBackgroundColor(color)

        val viewParams = binding.dividerItemView.layoutParams as ViewGroup.MarginLayoutParams
        // getDimension returns pixels as a float and toInt truncates, so a 1.5px dimension gives a
        // height of 1.
        viewParams.height = resources.getDimension(params.heightDimenResId).toInt()
        val margins = resources.getDimension(params.verticalMarginsDimenResId).toInt()
        val sideMargin = resources.getDimension(params.horizontalMarginsDimenResId).toInt()
        // The vertical margin goes on both top and bottom, and the horizontal margin on both left
        // and right.
        viewParams.setMargins(sideMargin, margins, sideMargin, margins)
        // Assigning layoutParams again makes the view request a new layout with the changed height
        // and margins.
        binding.dividerItemView.layoutParams = viewParams
    }

}
