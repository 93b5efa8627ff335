package com.solledex.presentation.feed.fragment.common

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.feed.DfpAdDTO

/**
 * Builds and loads the DFP ad views of the feed. The request carries the ad's extra params as
 * custom targeting, its position in the feed, ad_test for an ad tester, and the content url.
 */
object FeedDfpAdLoader {

    private const val KEY_AD_TEST = "ad_test"
    private const val KEY_POSITION = "pos"

    fun load(
        context: Context,
        dfpAdDTO: DfpAdDTO,
        adSizes: Array<AdSize>,
        position: Int? = null,
        onLoaded: () -> Unit = {},
        onFailed: (String?) -> Unit = {}
    ): AdManagerAdView = AdManagerAdView(context).apply {
        adUnitId = dfpAdDTO.adModel.getAdUnitId(dfpAdDTO.mediaZone)
        setAdSizes(*adSizes)
        setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                onLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logD("onAdFailedToLoad -> adUnitId = $adUnitId, error = ${error.message}")
                onFailed(error.message)
            }
        })
        loadAd(
            AdManagerAdRequest.Builder().apply {
                dfpAdDTO.extraParams.forEach { (key, value) -> addCustomTargeting(key, value) }
                position?.let { addCustomTargeting(KEY_POSITION, it.toString()) }
                if (dfpAdDTO.adTester) addCustomTargeting(KEY_AD_TEST, "true")
                setContentUrl(dfpAdDTO.contentUrl)
            }.build()
        )
    }
}
