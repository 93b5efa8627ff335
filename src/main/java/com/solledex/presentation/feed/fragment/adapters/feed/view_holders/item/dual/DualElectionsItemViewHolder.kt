/*
 * Binds one feed row that carries two entries, `first` and `second`, taken from the `DualItem`
 * parameters of a `FeedDualItem`. Gallery-type entries go to the ViewPager2 in
 * `dualLandscapeItem1` through the `ImagesGalleryAdapter` that `init` installs. Every other entry
 * goes through `bindItem` into `dualLandscapeItem2`, which also holds a small paid-content image
 * added in code. `bind` runs `super.bind` first and then binds `second` before `first`, so
 * whatever `first` writes into a shared layout is what stays on screen.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.dual

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.core.utils.ApplicationUtil
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.LayoutItemSingleDualLandscapeBinding
import com.solledex.databinding.ViewHolderFeedDualElectionsBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedDualItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedItemParams
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

/**
 * The view binding is created from `containerView` and passed to the base class, which exposes it
 * as `binding`.
 */
class DualElectionsItemViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedDualElectionsBinding>(
        containerView,
        ViewHolderFeedDualElectionsBinding.bind(containerView),
    ) {
    // Inject RequestManager with Koin.
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject(RequestManager::class.java)

    /**
     * Built in code rather than inflated, and added to item 2 in `init`; `bindItem` toggles it
     * with `markAsPaidContent`.
     */
    private val paidContentImageView2 = ImageView(itemView.context).apply {
        setImageResource(R.drawable.shen)
    }

    init {
        binding.dualLandscapeItem1.run {
            //create adapter
            imagesPagerGalleryFeedItem.run {
                // Created once per holder so that `bindGalleryItem` can cast the pager's adapter
                // back and reuse it on every bind.
                adapter = ImagesGalleryAdapter()
                indicatorGalleryFeedItem.setViewPager2(this)
            }
        }
        binding.dualLandscapeItem2.run {
            // Places the overlay as an 18dp square in the bottom-end corner of the image
            // container, inset 5dp from both edges.
            imageContainer.addView(
                paidContentImageView2, RelativeLayout.LayoutParams(
                    GeneralUtils.dpToPx(18),
                    GeneralUtils.dpToPx(18)
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    marginEnd = GeneralUtils.dpToPx(5)
                    bottomMargin = GeneralUtils.dpToPx(5)
                }
            )
        }
    }

    fun bind(item: FeedDualItem) {
        super.bind(item)
        // The cast assumes the item type is `DualItem`; any other type throws `ClassCastException`
        // here.
        with((item.feedItemType as PresentationFeedItemType.DualItem).itemsParams) {
            // A null `second` compares null with an integer, so it counts as not a gallery.
            val secondItemIsGallery =
                second?.type == itemView.resources.getInteger(R.integer.gallery_item_type)
            // For example, if neither entry is a gallery, `second` is bound into
            // `dualLandscapeItem2` and then `first` rebinds the same layout, replacing its text,
            // image and colour.
            if (secondItemIsGallery)
                bindGalleryItem(second)
            else
                with(binding.dualLandscapeItem2) {
                    bindItem(this, second, paidContentImageView2)
                }
            if (first.type == itemView.resources.getInteger(R.integer.gallery_item_type))
                bindGalleryItem(first)
            else
                with(binding.dualLandscapeItem2) {
                    bindItem(this, first, paidContentImageView2)
                }
        }
    }

    private fun bindGalleryItem(dualLandscapeItem: PresentationFeedItemParams?) {
        // A null entry leaves the gallery as it was.
        dualLandscapeItem?.run {
            (binding.dualLandscapeItem1.imagesPagerGalleryFeedItem.adapter as ImagesGalleryAdapter).setItems(
                images?.map { it.url } ?: listOf())
            // The page index comes from `subtitle`: "2" opens page 2, while null or non-numeric
            // text opens page 0.
            binding.dualLandscapeItem1.imagesPagerGalleryFeedItem.currentItem =
                subtitle?.toIntOrNull() ?: 0
            bindItemText(
                titleTxtVw = binding.dualLandscapeItem1.titleTextViewGalleryFeedItem,
                title = title
            )
        }
    }

    private fun bindItem(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        dualLandscapeItem: PresentationFeedItemParams?,
        paidImageView: ImageView
    ) {
        // A null entry makes the layout `INVISIBLE`, so it keeps its space in the row.
        dualLandscapeItem?.run {
            // Set back to visible because a recycled holder may have hidden this layout for a null
            // entry.
            layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.isVisible = true
            bindItemImage(
                layoutItemSingleDualLandscapeBinding,
                images?.getOrNull(0) ?: MediaDTO.Image("")
            )
            bindItemImageIcons(
                layoutItemSingleDualLandscapeBinding,
                rightImageIcon,
                leftImageIcon
            )
            bindItemText(
                titleTxtVw = layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemTitleTxtVw,
                writerTxtVw = layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemWriterTxtVw,
                redLineTxtVw = layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemRedLineTxtVw,
                title = title,
                writer = writer,
                marketingContent = marketingContent,
                redLine = redLineText
            )

            // Set on every bind so that a recycled holder does not keep the previous item's paid
            // mark.
            paidImageView.isVisible =  markAsPaidContent
            // Paid content uses the theme-dependent color; otherwise the item's own color, transparent if missing or invalid.
            layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.setBackgroundColor(
                (if(ApplicationUtil.isDarkTheme(itemView.context))
                    Color.DKGRAY
                    else
                    itemView.resources.getColor(R.color.paid_content_background_color)
                    ).takeIf {
                    markAsPaidContent
                } ?: backgroundColor?.takeIf { it.isNotBlank() }
                    ?.let { kotlin.runCatching { Color.parseColor(it) } }?.getOrDefault(Color.TRANSPARENT)
                    ?: Color.TRANSPARENT)
            //click
            layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.setOnClickListener { onClick?.invoke() }
        } ?: run {
            layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemLayout.visibility = View.INVISIBLE
        }
    }

    private fun bindItemImage(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        mediaDTO: MediaDTO.Image
    ) {
        with(layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgVw) {
            // The same placeholder drawable is passed for both drawable arguments of `loadImage`.
            loadImage(
                glideRequestManager,
                mediaDTO,
                this,
                R.drawable.placeholder_3_x_4,
                R.drawable.placeholder_3_x_4
            )
        }
    }

    private fun bindItemImageIcons(
        layoutItemSingleDualLandscapeBinding: LayoutItemSingleDualLandscapeBinding,
        rightIconMediaDTO: MediaDTO.Image?,
        leftIconUrlMediaDTO: MediaDTO.Image?
    ) {
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgRightIcon.also {
            // Each icon is hidden when it is null or has an empty URL; otherwise it is shown and
            // loaded.
            if(rightIconMediaDTO == null || rightIconMediaDTO.url.isEmpty()){
                it.isVisible = false
            }else{
                it.isVisible = true
                loadImage(glideRequestManager, rightIconMediaDTO, it)
            }
        }
        layoutItemSingleDualLandscapeBinding.singleDualLandscapeItemImgLeftIcon.also {
            if(leftIconUrlMediaDTO == null || leftIconUrlMediaDTO.url.isEmpty()){
                it.isVisible = false
            }else{
                it.isVisible = true
                loadImage(glideRequestManager, leftIconUrlMediaDTO, it)
            }
        }
    }

    /**
     * Every argument is optional; the gallery path passes only a title view and title, and the
     * safe calls skip any view left null.
     */
    private fun bindItemText(
        titleTxtVw: AppCompatTextView ?= null,
        writerTxtVw: AppCompatTextView ?= null,
        redLineTxtVw: AppCompatTextView ?= null,
        title: String? = null,
        writer: String? = null,
        marketingContent: String? = null,
        redLine: String? = null
    ) {

        // A null title writes an empty string, so recycled text is cleared rather than left
        // behind.
        titleTxtVw?.text = (title ?: "")

        (marketingContent?.takeIf { it.isNotEmpty() } ?: writer?.takeIf { it.isNotEmpty() })?.let { writer ->
            writerTxtVw?.isVisible = true
            writerTxtVw?.text = " $writer "
        } ?: kotlin.run {
            writerTxtVw?.isVisible = false
        }


        // The red line is shown only when it has text; otherwise its view is hidden.
        if (redLine.isNullOrEmpty()) {
            redLineTxtVw?.isVisible = false
        } else {
            redLineTxtVw?.isVisible = true
            redLineTxtVw?.text = redLine
        }

    }

}
