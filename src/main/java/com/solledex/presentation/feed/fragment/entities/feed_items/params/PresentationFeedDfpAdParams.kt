package com.solledex.presentation.feed.fragment.entities.feed_items.params

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.solledex.data.entities.feed.DfpAdDTO
import com.welredor.android.Welredor
import java.lang.ref.WeakReference

/**
 * A DFP ad of the feed. position is the ad's place among the feed's ads; adView keeps the loaded
 * view weakly, so a rebind can reuse it and the view model can destroy it.
 */
class PresentationFeedDfpAdParams(
    val adDTO: DfpAdDTO,
    val welredor: Welredor
) {
    var position: Int = 0
    var adView: WeakReference<AdManagerAdView>? = null
}
