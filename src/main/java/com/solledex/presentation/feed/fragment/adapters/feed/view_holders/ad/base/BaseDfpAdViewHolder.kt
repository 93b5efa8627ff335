package com.solledex.presentation.feed.fragment.adapters.feed.view_holders.ad.base

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdSize
import com.solledex.presentation.feed.fragment.adapters.feed.view_holders.BaseFeedViewHolder
import com.solledex.presentation.feed.fragment.common.FeedDfpAdLoader
import com.solledex.presentation.feed.fragment.entities.PresentationFeedItemType
import com.solledex.presentation.feed.fragment.entities.feed_items.items.FeedAdItem
import java.lang.ref.WeakReference

/**
 * A feed row showing a DFP ad in adContainer. The ad view is loaded once per ad item and kept in
 * its params, so binding the item again shows the same view; a new ad's row stays hidden until
 * the ad loads, and an ad that failed is loaded again at its next bind.
 */
abstract class BaseDfpAdViewHolder<B : ViewBinding>(
    containerView: View,
    binding: B
) : BaseFeedViewHolder<B>(containerView, binding) {

    protected abstract val adContainer: ViewGroup

    protected abstract val adSizes: Array<AdSize>

    open fun bind(item: FeedAdItem, position: Int) {
        super.bind(item)
        val adParams = (item.feedItemType as? PresentationFeedItemType.Ad.Dfp)?.adParams
        adContainer.removeAllViews()
        if (adParams == null) {
            adContainer.isVisible = false
            return
        }
        val loadedAdView = adParams.adView?.get()
        val adView = loadedAdView ?: FeedDfpAdLoader.load(
            context = adContainer.context,
            dfpAdDTO = adParams.adDTO,
            adSizes = adSizes,
            position = adParams.position,
            // The row that holds the ad view by then shows or hides; a failed view is not kept.
            onLoaded = { (adParams.adView?.get()?.parent as? View)?.isVisible = true },
            onFailed = {
                (adParams.adView?.get()?.parent as? View)?.isVisible = false
                adParams.adView = null
            }
        ).also { adParams.adView = WeakReference(it) }
        // A new ad shows once it has loaded; an ad view kept from an earlier bind shows at once.
        adContainer.isVisible = loadedAdView != null
        (adView.parent as? ViewGroup)?.removeView(adView)
        adContainer.addView(adView)
    }
}
