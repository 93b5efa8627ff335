package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedSingleFullImageItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * An item shown as one full-width image with its title and writer over it.
 */
class SingleFullImageItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedSingleFullImageItemBinding>(
        containerView,
        ViewHolderFeedSingleFullImageItemBinding.bind(containerView)
    ) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedSingleItem) {
        super.bind(item)
        val params = item.feedItemType.itemParams
        with(binding) {
            glideRequestManager.loadImage(
                params.images?.firstOrNull() ?: MediaDTO.Image(""),
                viewHolderFeedFullImageItemImage,
                R.drawable.placeholder_16_x_9,
                R.drawable.placeholder_16_x_9
            )
            SingleItemViews.bindIcon(glideRequestManager, singleSmallItemImgRightIcon, params.rightImageIcon)
            SingleItemViews.bindIcon(glideRequestManager, singleSmallItemImgLeftIcon, params.leftImageIcon)

            viewHolderFeedFullImageItemTitle.text = params.title.orEmpty()
            val writer = params.marketingContent?.takeIf { it.isNotEmpty() } ?: params.writer
            viewHolderFeedFullImageItemWriter.isVisible = !writer.isNullOrEmpty()
            viewHolderFeedFullImageItemWriter.text = writer.orEmpty()

            root.setOnClickListener { params.onClick?.invoke() }
        }
    }
}
