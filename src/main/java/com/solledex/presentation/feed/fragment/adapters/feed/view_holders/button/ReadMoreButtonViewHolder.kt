package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.button

import android.graphics.Color
import android.view.View
import com.solledex.databinding.ViewHolderFeedReadMoreButtonBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedReadMoreItem

/**
 * The "read more" button closing a section, in the section's colour when it has one.
 */
class ReadMoreButtonViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedReadMoreButtonBinding>(
        containerView,
        ViewHolderFeedReadMoreButtonBinding.bind(containerView)
    ) {

    fun bind(item: FeedReadMoreItem) {
        super.bind(item)
        val buttonParams = item.feedItemType.buttonParams
        with(binding) {
            readMoreItemTxtVw.text = buttonParams.title
            buttonParams.color?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?.let {
                    readMoreItemTxtVw.setTextColor(it)
                    readMoreItemImgVw.setColorFilter(it)
                }
            readMoreItemContainer.setOnClickListener { buttonParams.onClick?.invoke() }
        }
    }
}
