package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.button

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.solledex.R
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
                // A section without a colour shows the button's own, whatever the row showed before
                ?: run {
                    readMoreItemTxtVw.setTextColor(ContextCompat.getColor(containerView.context, R.color.systemBlue))
                    readMoreItemImgVw.clearColorFilter()
                }
            readMoreItemContainer.setOnClickListener { buttonParams.onClick?.invoke() }
        }
    }
}
