/*
 * Binds a feed row that shows two landscape cards side by side. The constructor adds a small
 * paid-content badge to each card's image container. bind casts the item's type to a dual item and
 * splits it into two parameter sets. bindItem then fills each card through the image, icon and
 * text helpers. A card with no parameters is hidden but keeps its space, and every image load goes
 * through one injected Glide RequestManager.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.LayoutItemSingleDualLandscapeBinding
import com.solledex.databinding.ViewHolderFeedDualLandscapeBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.utils.kotlin_extensions.loadImage

import org.koin.java.KoinJavaComponent

class DualLandscapeItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedDualLandscapeBinding>(
        containerView = containerView,
        binding = ViewHolderFeedDualLandscapeBinding.bind(containerView)
    ) {

    /**
     * Koin resolves this lazily, on first access, which is the first image load in bindItemImage.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    /**
     * The badges are built once per holder and reused on every bind; bindItem only toggles their
     * visibility.
     */
    private val paidContentImageView1 = ImageView(itemView.context).apply {
        setImageResource(R.drawable.shen)
    }
    private val paidContentImageView2 = ImageView(itemView.context).apply {
        setImageResource(R.drawable.shen)
    }

    init {
        // Paid-content badges sit in the outer bottom corner of each image
        binding.dualLandscapeItem1.imageContainer.addView(
            paidContentImageView1,
            RelativeLayout.LayoutParams(GeneralUtils.dpToPx(18), GeneralUtils.dpToPx(18)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.ALIGN_PARENT_START)
                setMarginStart(GeneralUtils.dpToPx(5))
                bottomMargin = GeneralUtils.dpToPx(5)
            }
        )
        binding.dualLandscapeItem2.imageContainer.addView(
            paidContentImageView2,
            RelativeLayout.LayoutParams(GeneralUtils.dpToPx(18), GeneralUtils.dpToPx(18)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMarginEnd(GeneralUtils.dpToPx(5))
                bottomMargin = GeneralUtils.dpToPx(5)
            }
        )
    }

    fun bind(item: FeedDualItem) {
        super.bind(item)
        // Throws ClassCastException if the item's type is not DualItem; the first two components
        // of itemsParams fill the left and right cards in that order.
        val (item1, item2) = (item.feedItemType as PresentationFeedItemType.DualItem).itemsParams
        bindItem(layoutItemSingleDualLandscapeBinding = binding.dualLandscapeItem1, params = item1, paidImageView = paidContentImageView1)
        bindItem(layoutItemSingleDualLandscapeBinding = binding.dualLandscapeItem2, params = item2, paidImageView = paidContentImageView2)
    }

    private fun bindItem(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        params: PresentationFeedItemParams?,
        paidImageView: ImageView
    ) {
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.apply {
            if (params != null) {
                visibility = View.VISIBLE
                // A missing or empty images list falls back to an Image with an empty url, so
                // loadImage is still called for every visible card.
                bindItemImage(layoutItemSingleDualLandscapeBinding, params.images?.firstOrNull() ?: MediaDTO.Image(""))
                // Named arguments matter here because bindItemImageIcons declares the right icon
                // before the left.
                bindItemImageIcons(
                    layoutItemSingleDualLandscapeBinding,
                    leftIconUrlMediaDTO = params.leftImageIcon,
                    rightIconMediaDTO = params.rightImageIcon,
                )
                with(params) {
                    bindItemText(layoutItemSingleDualLandscapeBinding, title, writer, marketingContent, redLineText)
                    paidImageView.visibility = if (markAsPaidContent) View.VISIBLE else View.GONE
                    // Dark theme uses a fixed dark gray; other themes read the color resource. The
                    // color is only applied when the item is paid content.
                    val paidContentColor =
                        if (ApplicationUtil.isDarkTheme(itemView.context)) Color.DKGRAY
                        else itemView.resources.getColor(R.color.paid_content_background_color)
                    // Non-paid items fall back to transparent when the color is missing or invalid
                    layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.setBackgroundColor(
                        if (params.markAsPaidContent) {
                            paidContentColor
                        } else backgroundColor?.takeIf {
                            it.isNotBlank()
                        }?.let { colorStr ->
                            try {
                                Color.parseColor(colorStr)
                            } catch (e: Exception) {
                                0
                            }
                        } ?: 0
                    )
                    // The listener is set again on every bind, so a recycled view calls the
                    // current item's onClick; a null onClick makes the click do nothing.
                    setOnClickListener {
                        onClick?.invoke()
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps this card's space in the layout, so the other
                // card does not shift.
                visibility = View.INVISIBLE
            }
        }
    }

    private fun bindItemImage(layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding, mediaDTO: MediaDTO.Image) {
        glideRequestManager.loadImage(
            mediaDTO,
            layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgVw,
            R.drawable.placeholder_3_x_4,
            R.drawable.placeholder_3_x_4
        )
    }

    /**
     * Each icon is shown only when its Image is non-null and has a non-empty url; otherwise it is
     * set to GONE so a recycled view drops the old icon.
     */
    private fun bindItemImageIcons(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        rightIconMediaDTO: MediaDTO.Image?,
        leftIconUrlMediaDTO: MediaDTO.Image?
    ) {
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgRightIcon.also { rightIconImageView: ImageView ->
            val rightIcon = rightIconMediaDTO
            if (rightIcon != null && rightIcon.url.isNotEmpty()) {
                rightIconImageView.visibility = View.VISIBLE
                glideRequestManager.loadImage(rightIcon, rightIconImageView)
            } else {
                rightIconImageView.visibility = View.GONE
            }
        }
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgLeftIcon.also { leftIconImageView: ImageView ->
            val leftIconUrl = leftIconUrlMediaDTO
            if (leftIconUrl != null && leftIconUrl.url.isNotEmpty()) {
                leftIconImageView.visibility = View.VISIBLE
                glideRequestManager.loadImage(leftIconUrl, leftIconImageView)
            } else {
                leftIconImageView.visibility = View.GONE
            }
        }
    }

    private fun bindItemText(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        title: String?,
        writer: String?,
        marketingContent: String?,
        redLine: String?
    ) {
        // A null title becomes empty text, and the title view stays visible in every case.
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemTitleTxtVw.text = title.orEmpty()
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemWriterTxtVw.also { writerTxtVw: TextView ->
            val text = if (marketingContent.isNullOrEmpty().not()) marketingContent else if (writer.isNullOrEmpty()) null else writer
            if (text != null) {
                writerTxtVw.visibility = View.VISIBLE
                writerTxtVw.text = " $text "
            } else {
                writerTxtVw.visibility = View.GONE
            }
        }
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemRedLineTxtVw.also { redLineTxtVw: TextView ->
            if (redLine.isNullOrEmpty()) {
                redLineTxtVw.visibility = View.GONE
            } else {
                redLineTxtVw.visibility = View.VISIBLE
                redLineTxtVw.text = redLine
            }
        }
    }
}
