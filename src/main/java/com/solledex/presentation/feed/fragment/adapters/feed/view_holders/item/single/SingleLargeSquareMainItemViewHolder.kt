package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.view.View
import com.bumptech.glide.RequestManager
import com.solledex.databinding.ViewHolderFeedSingleLargeSquareMainItemBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import org.koin.java.KoinJavaComponent

class SingleLargeSquareMainItemViewHolder(override val containerView: View) : BaseFeedViewHolder<ViewHolderFeedSingleLargeSquareMainItemBinding>(
    containerView,
    ViewHolderFeedSingleLargeSquareMainItemBinding.bind(containerView)
) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    /**
     * Added once, under the corner icons of the image container.
     */
    private val imageView = SingleItemViews.addMainImage(binding.singleLargeSquareMainItemImageContainer, SingleItemViews.RATIO_SQUARE)

    fun bind(item: FeedSingleItem) {
        super.bind(item)
        val params = item.feedItemType.itemParams
        with(binding) {
            SingleItemViews.bindImage(glideRequestManager, imageView, params.images)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeSquareMainItemImgRightIcon, params.rightImageIcon)
            SingleItemViews.bindIcon(glideRequestManager, singleLargeSquareMainItemImgLeftIcon, params.leftImageIcon)
            val onColoredBackground = SingleItemViews.bindBackground(params, singleLargeSquareMainItemLayout)
            SingleItemViews.bindTexts(
                params,
                titleTxtVw = singleLargeSquareMainItemTitleTxtVw,
                subtitleTxtVw = singleLargeSquareMainItemSubtitleTxtVw,
                writerTxtVw = singleLargeSquareMainItemWriterTxtVw,
                redLineTxtVw = singleLargeSquareMainItemRedLineTxtVw,
                onColoredBackground = onColoredBackground
            )
            singleLargeSquareMainItemLayout.setOnClickListener { params.onClick?.invoke() }
        }
    }

    /**
     * Stops the image load of a recycled row.
     */
    fun dispose() {
        glideRequestManager.clear(imageView)
    }
}
