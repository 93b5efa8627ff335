/*
 * Binds the line-style feed header: a divider coloured from the header params, the title with its
 * accessibility description, the actions layout and a click on the whole layout. Unlike the full
 * header, the actions layout is initialised on every bind and receives showMore directly.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedHeaderLineBinding
import com.solledex.presentation.custom.widgets.feed_header_actions_layout.FeedHeaderActionsLayout
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem

class LineHeaderViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedHeaderLineBinding>(containerView,
        ViewHolderFeedHeaderLineBinding.bind(containerView)
    ) {

    fun bind(item: FeedHeaderItem) {
        super.bind(item)
        val headerParams = item.feedItemType.headerParams

        // set divider color
        val color: Int = if (!headerParams.color.isNullOrEmpty()) {
            // A non-empty colour string that Color.parseColor can't read throws; null or empty
            // falls back to systemBlue.
            Color.parseColor(headerParams.color)
        } else {
            ContextCompat.getColor(containerView.context, R.color.systemBlue)
        }
        binding.lineHeaderDivider.setBackgroundColor(color)

        // set title
        binding.lineHeaderTitleTxtVw.text = headerParams.title
        binding.lineHeaderTitleTxtVw.contentDescription =
            containerView.context.resources.getString(R.string.cd_title) +
                headerParams.title

        // set buttons
        binding.lineHeaderActionsLayout.init(FeedHeaderActionsLayout.FeedHeaderActionsParams(headerParams.showAd,
            headerParams.showBell, headerParams.showMore, headerParams.adParams,
            binding.lineHeaderTitleTxtVw.currentTextColor, color,
            headerParams.onBellClick, headerParams.onMoreClick, headerParams.deviceNotificationsEnabled))

        // set on click listener
        binding.lineHeaderLayout.setOnClickListener {
            // The listener is always installed and calls onClick only when it is non-null, so a
            // header without onClick still takes taps but does nothing.
            headerParams.onClick?.invoke()
        }
    }
}
