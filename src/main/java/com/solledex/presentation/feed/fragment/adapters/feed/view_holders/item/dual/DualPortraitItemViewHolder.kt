package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.LayoutItemSingleDualPortraitBinding
import com.solledex.databinding.ViewHolderFeedDualPortraitBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * Two portrait items side by side; a missing second item leaves its half empty.
 */
class DualPortraitItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedDualPortraitBinding>(
        containerView,
        ViewHolderFeedDualPortraitBinding.bind(containerView)
    ) {

    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    fun bind(item: FeedDualItem) {
        super.bind(item)
        val (item1, item2) = item.feedItemType.itemsParams
        bindItem(binding.dualPortraitItem1, item1)
        bindItem(binding.dualPortraitItem2, item2)
    }

    private fun bindItem(itemBinding: LayoutItemSingleDualPortraitBinding, params: PresentationFeedItemParams?) =
        with(itemBinding) {
            if (params == null) {
                // INVISIBLE keeps the empty half's space.
                singleDualPortraitItemLayout.visibility = View.INVISIBLE
                return@with
            }
            singleDualPortraitItemLayout.visibility = View.VISIBLE
            glideRequestManager.loadImage(
                params.images?.firstOrNull() ?: MediaDTO.Image(""),
                singleDualPortraitItemImgVw,
                R.drawable.placeholder_3_x_4,
                R.drawable.placeholder_3_x_4
            )
            bindIcon(singleDualPortraitItemImgRightIcon, params.rightImageIcon)
            bindIcon(singleDualPortraitItemImgLeftIcon, params.leftImageIcon)

            singleDualPortraitItemTitleTxtVw.text = params.title.orEmpty()
            val writer = params.marketingContent?.takeIf { it.isNotEmpty() } ?: params.writer?.takeIf { it.isNotEmpty() }
            singleDualPortraitItemWriterTxtVw.isVisible = writer != null
            singleDualPortraitItemWriterTxtVw.text = writer?.let { " $it " }.orEmpty()
            singleDualPortraitItemRedLineTxtVw.isVisible = !params.redLineText.isNullOrEmpty()
            singleDualPortraitItemRedLineTxtVw.text = params.redLineText.orEmpty()

            singleDualPortraitItemLayout.setBackgroundColor(
                if (params.markAsPaidContent) {
                    if (ApplicationUtil.isDarkTheme(root.context)) Color.DKGRAY
                    else root.context.getColor(R.color.paid_content_background_color)
                } else {
                    params.backgroundColor?.takeIf { it.isNotBlank() }
                        ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                        ?: Color.TRANSPARENT
                }
            )
            singleDualPortraitItemLayout.setOnClickListener { params.onClick?.invoke() }
        }

    private fun bindIcon(imageView: android.widget.ImageView, icon: MediaDTO.Image?) {
        if (icon == null || icon.url.isEmpty()) {
            imageView.isVisible = false
        } else {
            imageView.isVisible = true
            glideRequestManager.loadImage(icon, imageView)
        }
    }
}
