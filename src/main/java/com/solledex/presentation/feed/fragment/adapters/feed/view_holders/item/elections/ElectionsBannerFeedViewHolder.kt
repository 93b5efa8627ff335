/*
 * Shows a fixed banner image as a wide feed row and passes taps to an optional callback set by the
 * owner.
 */
package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.item.elections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.solledex.R
import com.solledex.databinding.FeedElectionsBannerBinding
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder

class ElectionsBannerFeedViewHolder(
    parent: ViewGroup,
    binding: FeedElectionsBannerBinding = FeedElectionsBannerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : BaseFeedViewHolder<FeedElectionsBannerBinding>(
    binding.root,
    binding
) {

    /**
     * Left null until the owner assigns it, so taps only swap the image until then.
     */
    var clickListener: (() -> Unit)? = null
    override val containerView: AspectRatioFrameLayout = binding.root

    init {
        binding.root.apply {
            // Width-to-height ratio of 6, so a row 1080 px wide comes out 180 px tall.
            this.setAspectRatio(6f)
        }
        // Stretches the image to fill the frame, ignoring its own proportions.
        binding.bannerImage.scaleType = ImageView.ScaleType.FIT_XY

        containerView.setOnClickListener {
            clickListener?.invoke()
            // Runs after the callback, so every tap replaces the banner with this fixed drawable.
            binding.bannerImage.setImageResource(R.drawable.p_1)
        }
    }
}
