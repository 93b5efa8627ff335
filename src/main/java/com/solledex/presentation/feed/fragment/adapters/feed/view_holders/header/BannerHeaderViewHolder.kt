/*
 * Binds a banner-style feed header: after BaseFeedViewHolder.bind it wires the header click
 * callback and rebuilds the sponsors container with one ImageView per sponsor, each passing its
 * own sponsor to that entry's onClick. Every bind empties the container first. When sponsors is
 * non-null and yields fewer than four images, blank views are added in front so the row keeps four
 * equal-width slots.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.header

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.RequestManager
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.ViewHolderFeedHeaderBannerBinding
import com.solledex.mail.utils.mint_utils.GeneralUtils
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedHeaderItem
import com.solledex.presentation.feed.fragment.entities.feed_items.params.PresentationFeedHeaderParams
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class BannerHeaderViewHolder(override val containerView: View) :
    BaseFeedViewHolder<ViewHolderFeedHeaderBannerBinding>(containerView,
        ViewHolderFeedHeaderBannerBinding.bind(containerView)) {

    /**
     * Koin resolves this lazily, on the first sponsor image load.
     */
    private val glideRequestManager: RequestManager by KoinJavaComponent.inject<RequestManager>(RequestManager::class.java)


    fun bind(item: FeedHeaderItem, stickyHeader: Boolean) {
        super.bind((item))
        val headerParams = item.feedItemType.headerParams

        // set on click listener
        if (headerParams.onClick != null) {
            binding.bannerHeaderLayout.setOnClickListener {
                headerParams.onClick?.invoke()
            }
        } else {
            // Clears a listener kept from an earlier item on this recycled holder.
            binding.bannerHeaderLayout.setOnClickListener(null)
        }

        generateSponsorsButtons(headerParams)
    }

    private fun generateSponsorsButtons(params: PresentationFeedHeaderParams) {
        val container = binding.bannerHeaderSponsorsContainer
        // Null sponsors leaves this list null, so no placeholders or views are added and the
        // container stays empty.
        val sponsorImagesList = params.sponsors?.map {
            val image = ImageView(binding.root.context)
            // Zero width plus weight 1 splits the row equally among the slots; margins are set on
            // the left and right only.
            image.layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    .apply {
                        weight = 1f
                        setMargins(
                            GeneralUtils.dpToPx(
                                4),
                            0,
                            GeneralUtils.dpToPx(
                                4),
                            0)
                    }
            glideRequestManager.loadImage(
                MediaDTO.Image(it.sponsorDto?.image, ""),
                image
            )
            // Taps do nothing when the entry has no sponsorDto.
            image.setOnClickListener { _ ->
                it.sponsorDto?.let { sponsor ->
                    it.onClick?.invoke(sponsor)
                }
            }
            image
        }?.toMutableList()

        container.removeAllViews()
        // prepend empty placeholders ahead of the sponsor images
        for (i in 0..3 - (sponsorImagesList?.size ?: 0)) {
            // The inclusive range 0..(3 - size) inserts 4 - size blanks at index 0: one sponsor
            // gets 3, none gets 4, and four or more give an empty range and no blanks.
            sponsorImagesList?.add(0, ImageView(binding.root.context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                        .apply {
                            weight = 1f
                            setMargins(
                                GeneralUtils.dpToPx(
                                    4),
                                0,
                                GeneralUtils.dpToPx(
                                    4),
                                0)
                        }
            })
        }
        sponsorImagesList?.forEach { container.addView(it) }
    }
}
