/*
 * Binds the line-style Outbrain feed header, colouring the divider rather than the background,
 * then setting the title, its accessibility description and a click callback.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.solledex.R
import com.solledex.databinding.ViewHolderFeedHeaderOutbrainLineBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem

class OutbrainLineHeaderViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedHeaderOutbrainLineBinding>(containerView,
        ViewHolderFeedHeaderOutbrainLineBinding.bind(containerView)
    ) {

    fun bind(item: FeedHeaderItem) {
        super.bind(item)
        val headerParams = item.feedItemType.headerParams

        // set divider color
        val color: Int = if (!headerParams.color.isNullOrEmpty()) {
            // Uses feedOutbrainHeaderColor when the colour is null or empty; an unparseable
            // non-empty string makes Color.parseColor throw.
            Color.parseColor(headerParams.color)
        } else {
            ContextCompat.getColor(containerView.context, R.color.feedOutbrainHeaderColor)
        }
        binding.outbrainLineDivider.setBackgroundColor(color)

        // set title
        binding.outbrainLineTitleTxtVw.text = headerParams.title
        // The title follows cd_title directly, with nothing placed between them.
        binding.outbrainLineTitleTxtVw.contentDescription =
            containerView.context.resources.getString(R.string.cd_title) +
                headerParams.title

        // set on click listener
        binding.outbrainLineLayout.setOnClickListener {
            // Set on every bind; with a null onClick the tap is accepted but nothing runs.
            headerParams.onClick?.invoke()
        }
    }
}
