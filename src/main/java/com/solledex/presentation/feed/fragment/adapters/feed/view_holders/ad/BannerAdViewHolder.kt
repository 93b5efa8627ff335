package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdSize
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.base.BaseDfpAdViewHolder

/**
 * The feed's DFP banner and king ads: the same row on the banner or the king layout, with that
 * layout's ad sizes.
 */
class BannerAdViewHolder(
    override val containerView: View,
    binding: ViewBinding,
    override val adContainer: ViewGroup,
    override val adSizes: Array<AdSize>
) : BaseDfpAdViewHolder<ViewBinding>(containerView, binding) {

    companion object {
        val BANNER_AD_SIZES = arrayOf(AdSize.BANNER, AdSize.LARGE_BANNER)
        val KING_AD_SIZES = arrayOf(AdSize(300, 250), AdSize.FLUID)
    }
}
