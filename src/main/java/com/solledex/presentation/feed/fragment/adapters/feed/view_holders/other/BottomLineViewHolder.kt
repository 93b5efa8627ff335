/*
 * Binds a feed bottom-line item. Its media goes into a container through
 * PresentationBottomLineMediaBinder, and its title, subtitle and arrow color come from the same
 * params. A tap on the row layout runs the item's optional onClick. The media view returned by the
 * binder is held between bind and release, so release can free it when it is a WallaPlayer.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.other

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedBottomLineBinding
import com.solledex.presentation.bottom_line.entities.PresentationBottomLineMediaBinder
import com.solledex.presentation.custom.widgets.player.WallaPlayer
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedBottomLineItem

class BottomLineViewHolder(
    override val containerView: View
) : BaseFeedViewHolder<ViewHolderFeedBottomLineBinding>(
    containerView,
    ViewHolderFeedBottomLineBinding.bind(containerView)
) {
    /**
     * View produced by the last bindMedia call; release frees and clears it only when it is a
     * WallaPlayer.
     */
    private var mediaView: View? = null

    fun bind(item: FeedBottomLineItem) {
        super.bind(item)
        val feedBottomLineItem = item.feedItemType.bottomLineParams
        bindMedia(feedBottomLineItem.media)
        bindText(
            title = feedBottomLineItem.title,
            titleColor = feedBottomLineItem.color,
            writer = feedBottomLineItem.subtitle
        )
        bindArrowButton(feedBottomLineItem.color)
        binding.bottomLineItemLayout.setOnClickListener {
            feedBottomLineItem.onClick?.invoke()
        }
    }

    private fun bindMedia(media: MediaDTO?) {
        mediaView = PresentationBottomLineMediaBinder.handleBottomLineMedia(
            context = itemView.context,
            media = media,
            mediaContainer = binding.bottomLineItemMediaContainer
        )
    }

    private fun bindText(
        title: String,
        titleColor: String?,
        writer: String?
    ) {
        // An empty title hides the view and a non-empty one shows it, so a recycled holder does
        // not keep an old title visible.
        if (title.isEmpty()) {
            binding.bottomLineItemTitleTxtVw.isVisible = false
        } else {
            binding.bottomLineItemTitleTxtVw.isVisible = true
            binding.bottomLineItemTitleTxtVw.text = title
            // The first parameter keeps its default; only the highlight color is passed
            binding.bottomLineItemTitleTxtVw.setHighlightedColor(highlightedColor = titleColor)
        }

        if (writer.isNullOrEmpty()) {
            binding.bottomLineItemSubtitleTxtVw.isVisible = false
        } else {
            binding.bottomLineItemSubtitleTxtVw.isVisible = true
            binding.bottomLineItemSubtitleTxtVw.text = writer
        }
    }

    /**
     * An unparseable color string makes the try yield null, so the let is skipped and the arrow
     * background keeps whatever color it already had.
     */
    private fun bindArrowButton(color: String) {
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            null
        }?.let {
            binding.bottomLineItemArrowImgVw.setBackgroundColor(it)
        }
    }

    /**
     * Any other media view type is left untouched and still referenced.
     */
    fun release() {
        (mediaView as? WallaPlayer)?.let {
            it.release()
            mediaView = null
        }
    }
}
