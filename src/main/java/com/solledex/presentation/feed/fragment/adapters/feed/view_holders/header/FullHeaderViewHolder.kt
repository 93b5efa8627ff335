/*
 * Binds the full-width feed header: background colour, title with its accessibility description,
 * the more button, the Taboola tag, the actions layout and the click callback. isTaboola decides
 * whether the more button or the tag may show. stickyHeader decides whether the actions layout is
 * configured at all. The colour, title, both visibilities and the click listener are set on every
 * bind, so a recycled holder does not keep them from its previous item.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedHeaderFullBinding
import com.solledex.presentation.custom.widgets.feed_header_actions_layout.FeedHeaderActionsLayout
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem
import com.solledex.utils.kotlin_extensions.gone
import com.solledex.utils.kotlin_extensions.visible

class FullHeaderViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedHeaderFullBinding>(containerView,
        ViewHolderFeedHeaderFullBinding.bind(containerView)
    ) {

    fun bind(item: FeedHeaderItem, stickyHeader: Boolean, isTaboola: Boolean? = false) {
        super.bind(item)
        val headerParams = item.feedItemType.headerParams

        // set background color
        val color: Int = if (!headerParams.color.isNullOrEmpty()) {
            // A null or empty colour falls back to systemBlue; a non-empty string that
            // Color.parseColor can't read throws IllegalArgumentException.
            Color.parseColor(headerParams.color)
        } else {
            ContextCompat.getColor(containerView.context, R.color.systemBlue)
        }
        binding.fullHeaderLayout.setBackgroundColor(color)

        // set title
        binding.fullHeaderTitleTxtVw.text = headerParams.title
        // The cd_title string is joined straight to the title, with no separator added here.
        binding.fullHeaderTitleTxtVw.contentDescription =
            containerView.context.resources.getString(R.string.cd_title) +
                    headerParams.title

        // flip more visibility
        if (headerParams.showMore && isTaboola == false) {
            // The explicit == false matters because isTaboola is nullable: null, like true, hides
            // the button, while only true shows the tag below.
            binding.fullHeaderMoreImgBtn.visible()
        } else {
            binding.fullHeaderMoreImgBtn.gone()
        }

        // flip taboola visibility
        if (isTaboola == true) {
            binding.fullHeaderTaboolaTag.visible()
        } else {
            binding.fullHeaderTaboolaTag.gone()
        }

        // set buttons
        if (!stickyHeader) {
            // Only non-sticky binds configure this layout; the third argument is false, the slot
            // LineHeaderViewHolder fills with showMore, and the resolved background colour and
            // title text colour are passed along.
            binding.fullHeaderActionsLayout.init(FeedHeaderActionsLayout.FeedHeaderActionsParams(headerParams.showAd,
                headerParams.showBell, false, headerParams.adParams, binding.fullHeaderTitleTxtVw.currentTextColor, color,
                headerParams.onBellClick, headerParams.onMoreClick, headerParams.deviceNotificationsEnabled))
        }

        // set on click listener
        if (headerParams.onClick != null) {
            binding.fullHeaderLayout.setOnClickListener {
                headerParams.onClick?.invoke()
            }
        } else {
            binding.fullHeaderLayout.setOnClickListener(null)
        }
    }
}
