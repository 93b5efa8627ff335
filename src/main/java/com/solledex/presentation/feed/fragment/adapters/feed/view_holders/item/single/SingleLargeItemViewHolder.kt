package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.view.View
import com.bumptech.glide.RequestManager
import com.solledex.databinding.ViewHolderFeedSingleLargeItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import org.koin.java.KoinJavaComponent

class SingleLargeItemViewHolder(override val containerView: View) : BaseFeedViewHolder<ViewHolderFeedSingleLargeItemBinding>(
    containerView,
    ViewHolderFeedSingleLargeItemBinding.bind(containerView)
) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    /**
     * Added once, under the corner icons of the image container.
     */
    private val imageView = SingleItemViews.addMainImage(binding.singleLargeItemImageContainer, SingleItemViews.RATIO_16_9)

    fun bind(item: FeedSingleItem) {
        super.bind(item)
        val params = item.feedItemType.itemParams
        with(binding) {
            SingleItemViews.bindImage(glideRequestManager, imageView, params.images)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeItemImgRightIcon, params.rightImageIcon)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeItemImgLeftIcon, params.leftImageIcon)
            val onColoredBackground = SingleItemViews.bindBackground(params, singleLargeItemLayout)
            SingleItemViews.bindTexts(
                params,
                titleTxtVw = singleLargeItemTitleTxtVw,
                subtitleTxtVw = singleLargeItemSubtitleTxtVw,
                writerTxtVw = singleLargeItemWriterTxtVw,
                redLineTxtVw = singleLargeItemRedLineTxtVw,
                onColoredBackground = onColoredBackground
            )
            singleLargeItemLayout.setOnClickListener { params.onClick?.invoke() }
        }
    }

    /**
     * Stops the image load of a recycled row.
     */
    fun dispose() {
        glideRequestManager.clear(imageView)
    }
}
