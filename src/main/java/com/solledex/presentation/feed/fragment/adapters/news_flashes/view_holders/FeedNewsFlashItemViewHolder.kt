package com.solledex.presentation.feed.fragment.adapters.news_flashes.view_holders

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import androidx.core.view.isVisible
import com.solledex.databinding.ViewHolderFeedNewsFlashBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedNewsFlashItem

/**
 * One flash: its time in bold, then its title.
 */
class FeedNewsFlashItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedNewsFlashBinding>(
        containerView,
        ViewHolderFeedNewsFlashBinding.bind(containerView)
    ) {

    fun bind(item: FeedNewsFlashItem, withDivider: Boolean) {
        super.bind(item)
        val params = item.feedItemType.itemParams
        binding.feedNewsFlashItemTitleTxtVw.text = SpannableStringBuilder().apply {
            if (params.time.isNotEmpty()) {
                append(params.time, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("  ")
            }
            append(params.title.orEmpty())
        }
        binding.feedNewsFlashItemDivider.isVisible = withDivider
        binding.feedNewsFlashItemLayout.setOnClickListener { params.onClick?.invoke() }
    }
}
