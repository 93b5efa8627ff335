package com.solledex.presentation.feed.fragment.view_states

import com.solledex.data.entities.feed.DfpAdDTO
import com.welredor.android.Welredor

/**
 * One-shot events of the feed screen.
 */
sealed class FeedFragmentSingleLiveEvent {
    /**
     * Show the feed's floating banner ad.
     */
    class ShowFloatingBanner(val dfpAdDTO: DfpAdDTO, val welredor: Welredor) : FeedFragmentSingleLiveEvent()
}
