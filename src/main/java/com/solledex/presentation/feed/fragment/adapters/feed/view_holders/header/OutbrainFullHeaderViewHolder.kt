/*
 * Binds the full-width Outbrain feed header, setting just a background colour, the title with its
 * accessibility description, and a click callback, with no actions layout.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedHeaderOutbrainFullBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem

class OutbrainFullHeaderViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedHeaderOutbrainFullBinding>(containerView,
        ViewHolderFeedHeaderOutbrainFullBinding.bind(containerView)
    ) {

    fun bind(item: FeedHeaderItem) {
        super.bind(item)
        val headerParams = item.feedItemType.headerParams

        // set background color
        val color: Int = if (!headerParams.color.isNullOrEmpty()) {
            // Null or empty colour falls back to feedOutbrainHeaderColor; a non-empty string
            // Color.parseColor can't read throws.
            Color.parseColor(headerParams.color)
        } else {
            ContextCompat.getColor(containerView.context, R.color.feedOutbrainHeaderColor)
        }
        binding.outbrainFullHeaderLayout.setBackgroundColor(color)

        // set title
        binding.outbrainFullHeaderTitleTxtVw.text = headerParams.title
        // cd_title is prefixed to the title with no separator added.
        binding.outbrainFullHeaderTitleTxtVw.contentDescription =
            containerView.context.resources.getString(R.string.cd_title) +
                headerParams.title

        // set on click listener
        binding.outbrainFullHeaderLayout.setOnClickListener {
            // Always installed; taps reach onClick only when it is non-null.
            headerParams.onClick?.invoke()
        }
    }
}
