/*
 * Fills one compact feed row from a FeedSingleItem: an image, optional corner icons, up to three
 * texts, a paid-content badge, a background color and a click action. The constructor adds a 20dp
 * badge to the item layout and pins it to the bottom-right corner. bind then takes one of two
 * layouts: designVariant 2 gives a wrap-content row with centered texts, no image load, no corner
 * icons and a left-aligned badge; any other value gives a fixed 80dp row with a 128:80 image and a
 * right-aligned badge. The chosen background color decides the text colors, and bindText sets the
 * title's line limit from the font scale and from which secondary texts it has just made visible.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.single

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedSingleSmallItemBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedSingleItem
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class SingleSmallItemViewHolder(
    override val containerView: View,
) : BaseFeedViewHolder<ViewHolderFeedSingleSmallItemBinding>(
    containerView,
    ViewHolderFeedSingleSmallItemBinding.bind(containerView)
) {
    /**
     * The badge is created in code, not in the layout, and is reused across binds. Later binds
     * change only its visibility and its horizontal anchor.
     */
    private val paidContentImageView: ImageView = ImageView(itemView.context).apply {
        setImageResource(R.drawable.shen)
    }
    /**
     * The manager is resolved from Koin on first access, which is the first image or icon load in
     * bind.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    init {
        // Attaching these params in addView is what lets changePaidContentIconDirection cast the
        // badge's layoutParams back to ConstraintLayout.LayoutParams. The bottom constraint and
        // the margins set here stay for every later bind.
        val constraintParams = ConstraintLayout.LayoutParams(
            GeneralUtils.dpToPx(20),
            GeneralUtils.dpToPx(20)
        ).apply {
            bottomToBottom = binding.root.id
            rightToRight = binding.root.id
            marginStart = GeneralUtils.dpToPx(5)
            bottomMargin = GeneralUtils.dpToPx(5)
            marginEnd = GeneralUtils.dpToPx(5)
        }

        binding.singleSmallItemLayout.addView(paidContentImageView, constraintParams)
    }

    fun bind(item: FeedSingleItem) {
        super.bind(item)

        val feedSingleItem = item.feedItemType.itemParams

        val itemHeight: Int

        // Every value other than 2, including 0 or an unknown value, takes this fixed-height
        // branch.
        if (item.feedItemType.itemParams.designVariant != 2) {
            // The height is written on every bind because a recycled holder may still carry the
            // wrap-content height from variant 2.
            itemHeight = GeneralUtils.dpToPx(80)
            (containerView.layoutParams as RecyclerView.LayoutParams).height = itemHeight

            val imageLayoutParams =
                binding.singleSmallItemImageContainer.layoutParams as ConstraintLayout.LayoutParams
            // The image container uses a width-to-height ratio of 128 to 80, which is 1.6.
            imageLayoutParams.dimensionRatio = "128:80"

            // When images is null or empty, an Image with an empty url is passed, so loadImage is
            // still called instead of skipped.
            bindImage(
                feedSingleItem.images?.takeIf { it.isNotEmpty() }?.first() ?: MediaDTO.Image("")
            )

            changePaidContentIconDirection()

        } else {

            // Variant 2 lets the row size to its content and loads no image.
            itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            (containerView.layoutParams as RecyclerView.LayoutParams).height = itemHeight

            val imageLayoutParams =
                binding.singleSmallItemImageContainer.layoutParams as ConstraintLayout.LayoutParams
            // This overwrites the 128:80 ratio that the other branch may have left on a recycled
            // holder.
            imageLayoutParams.dimensionRatio = "0:0"

            changePaidContentIconDirection(isAlignRight = false)

        }

        if (item.feedItemType.itemParams.designVariant != 2) {
            bindImageIcons(
                rightIconMediaDTO = feedSingleItem.rightImageIcon,
                leftIconMediaDTO = feedSingleItem.leftImageIcon
            )
        }else{
            // Passing nulls hides both icons, so a reused holder does not keep icons from an
            // earlier item.
            bindImageIcons(
                rightIconMediaDTO = null,
                leftIconMediaDTO = null
            )
        }
        // Visibility is set in both directions because holders are reused across items.
        if (item.feedItemType.itemParams.markAsPaidContent) {
            paidContentImageView.isVisible = true
        } else {
            paidContentImageView.isVisible = false
        }


        // Paid rows get DKGRAY in dark theme and the paid_content_background_color resource
        // otherwise.
        val paidContentColor = if (ApplicationUtil.isDarkTheme(itemView.context)) {
            Color.DKGRAY
        } else {
            itemView.resources.getColor(R.color.paid_content_background_color)
        }

        val containerBackgroundColor = if (item.feedItemType.itemParams.markAsPaidContent) {
            paidContentColor

        } else {
            // A null or blank string skips parsing. A string that parseColor rejects throws; the
            // exception is swallowed and the row falls back to transparent. For example, "#FF0000"
            // gives opaque red and "xyz" gives TRANSPARENT.
            val uniformColorStr = feedSingleItem.backgroundColor?.takeIf { it.isNotBlank() }
            var color2: Int? = null
            try {
                if (uniformColorStr != null) {
                    color2 = Color.parseColor(uniformColorStr)
                }
            } catch (_: Exception) {
            }
            color2 ?: Color.TRANSPARENT
        }
        binding.root.setBackgroundColor(containerBackgroundColor)

        // Only a custom (non-transparent, non-paid) background switches the texts to white
        val containsColoredBackground =
            containerBackgroundColor != Color.TRANSPARENT && containerBackgroundColor != paidContentColor

        val titleStr = feedSingleItem.title
        val writerStr = feedSingleItem.writer
        val marketingStr = feedSingleItem.marketingContent
        val redLineStr = feedSingleItem.redLineText
        // Variant 2 adds 10 raw pixels (not dp) of padding above and below the writer text and
        // centers the texts vertically; other variants clear that padding.
        if (item.feedItemType.itemParams.designVariant != 2) {
            binding.singleSmallItemWriterTxtVw.setPadding(0, 0, 0, 0)
            binding.singleSmallItemTextsContainer.apply {
                gravity = Gravity.TOP
            }
        }else{
            binding.singleSmallItemWriterTxtVw.setPadding(0, 10, 0, 10)
            binding.singleSmallItemTextsContainer.apply {
                gravity = Gravity.CENTER
            }
        }
        bindText(titleStr, writerStr, marketingStr, redLineStr, containsColoredBackground)


        // Each bind replaces the previous listener. If onClick is null, a tap does nothing.
        binding.singleSmallItemLayout.setOnClickListener { feedSingleItem.onClick?.invoke() }
    }

    /**
     * Only the horizontal anchor flips, and the other side is UNSET so the two anchors never both
     * hold. If the params are not ConstraintLayout.LayoutParams, the method returns without
     * changing anything.
     */
    private fun changePaidContentIconDirection(isAlignRight: Boolean = true) {
        val constraintParams =
            paidContentImageView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        if (isAlignRight) {
            constraintParams.rightToRight = binding.root.id
            constraintParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        } else {
            constraintParams.leftToLeft = binding.root.id
            constraintParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
        }
    }

    /**
     * The 3x4 placeholder drawable is passed for both of loadImage's drawable arguments.
     */
    private fun bindImage(mediaDTO: MediaDTO.Image) {
        with(binding) {
            glideRequestManager.loadImage(
                mediaDTO,
                singleSmallItemImgVw,
                R.drawable.placeholder_3_x_4,
                R.drawable.placeholder_3_x_4
            )
        }
    }

    private fun bindImageIcons(
        rightIconMediaDTO: MediaDTO.Image?,
        leftIconMediaDTO: MediaDTO.Image?
    ) {

        // An icon with an empty url counts as absent and is hidden, the same as a null icon.
        if (rightIconMediaDTO != null && rightIconMediaDTO.url.isNotEmpty()) {
            binding.singleSmallItemImgRightIcon.visibility = View.VISIBLE
            glideRequestManager.loadImage(
                rightIconMediaDTO,
                binding.singleSmallItemImgRightIcon
            )
        } else {
            binding.singleSmallItemImgRightIcon.visibility = View.GONE
        }

        if (leftIconMediaDTO != null && leftIconMediaDTO.url.isNotEmpty()) {
            binding.singleSmallItemImgLeftIcon.visibility = View.VISIBLE
            glideRequestManager.loadImage(
                leftIconMediaDTO,
                binding.singleSmallItemImgLeftIcon
            )
        } else {
            binding.singleSmallItemImgLeftIcon.visibility = View.GONE
        }
    }

    private fun bindText(
        title: String?,
        writer: String?,
        marketingContent: String?,
        redLine: String?,
        containsColoredBackground: Boolean
    ) {
        // marketingContent takes priority over writer, and both share the writer view. With writer
        // "A" and marketing "B", the view shows "B"; with both null or empty, the view is hidden.
        var writerTextToShow: CharSequence? = if (!marketingContent.isNullOrEmpty()) {
            marketingContent
        } else if (!writer.isNullOrEmpty()) {
            writer
        } else {
            null
        }

        if (writerTextToShow != null) {
            binding.singleSmallItemWriterTxtVw.visibility = View.VISIBLE
            binding.singleSmallItemWriterTxtVw.text = writerTextToShow.toString()
        } else {
            binding.singleSmallItemWriterTxtVw.visibility = View.GONE
        }
        // A null or empty red line hides its view. Otherwise the text is shown.
        if (redLine.isNullOrEmpty()) {
            binding.singleSmallItemRedLineTxtVw.visibility = View.GONE
        } else {
            binding.singleSmallItemRedLineTxtVw.visibility = View.VISIBLE
            binding.singleSmallItemRedLineTxtVw.text = redLine
        }
        binding.singleSmallItemTitleTxtVw.text = title.orEmpty()

        // This must run after the visibility updates above, because the line limits read them. A
        // fontScale of exactly 1.3 uses the largest-scale limits.
        val fontScale = containerView.resources.configuration.fontScale
        when {
            fontScale >= 1.3f -> {
                when {
                    // At large scales, either visible secondary line limits the title to 1 line.
                    // The title gets 2 lines only when both secondary lines are gone.
                    binding.singleSmallItemRedLineTxtVw.isVisible -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 1
                    }

                    binding.singleSmallItemWriterTxtVw.isVisible -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 1
                    }

                    else -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 2
                    }
                }
            }

            // Between 1 and 1.3, with both ends excluded, the limits are one line higher. For
            // example, a scale of 1.15 with the writer visible gives 2 lines, and with no
            // secondary text it gives 3.
            fontScale > 1f && fontScale < 1.3f -> {
                when {
                    binding.singleSmallItemRedLineTxtVw.isVisible -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 2
                    }

                    binding.singleSmallItemWriterTxtVw.isVisible -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 2
                    }

                    else -> {
                        binding.singleSmallItemTitleTxtVw.maxLines = 3
                    }
                }
            }

            else -> {
                // Scales of 1 or below, including exactly 1, always allow 3 title lines, whatever
                // is visible.
                binding.singleSmallItemTitleTxtVw.maxLines = 3
            }
        }

        // A custom background turns all three texts white. Otherwise each text gets its system
        // color resource again, which resets a recycled holder that was white.
        if (containsColoredBackground) {
            binding.singleSmallItemTitleTxtVw.setTextColor(Color.WHITE)
            binding.singleSmallItemWriterTxtVw.setTextColor(Color.WHITE)
            binding.singleSmallItemRedLineTxtVw.setTextColor(Color.WHITE)
        } else {
            binding.singleSmallItemTitleTxtVw.setTextColor(itemView.context.resources.getColor(R.color.systemText))
            binding.singleSmallItemWriterTxtVw.setTextColor(itemView.context.resources.getColor(R.color.systemGrayText))
            binding.singleSmallItemRedLineTxtVw.setTextColor(itemView.context.resources.getColor(R.color.systemRedText))
        }
    }

}
