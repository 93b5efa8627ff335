package com.solledex.data.entities.feed

import androidx.lifecycle.MutableLiveData
import com.taboola.android.TBLClassicPage
import com.taboola.android.TBLClassicUnit
import com.taboola.android.listeners.TBLClassicListener
import java.lang.ref.WeakReference

data class FeedTaboolaDTO(
    val placement: String,
    val pageType: Int,
    val mode: String,
    val pageUrl: String
) {
    /**
     * Body properties stay out of equals, hashCode and copy; the weak reference lets the unit be
     * collected.
     */
    var taboolaView: MutableLiveData<WeakReference<TBLClassicUnit>?> =
        MutableLiveData<WeakReference<TBLClassicUnit>?>(null)
    var isDarkMode: Boolean = false
    var taboolaPage: TBLClassicPage? = null
    var events: TBLClassicListener? = null

    companion object {
        /**
         * The form the feed builds its own placements with: mode is the placement's name, index
         * its placement type, placementName the Taboola mode and domain the page url.
         */
        operator fun invoke(mode: String, index: Int, placementName: String, domain: String): FeedTaboolaDTO =
            FeedTaboolaDTO(placement = mode, pageType = index, mode = placementName, pageUrl = domain)
    }
}
