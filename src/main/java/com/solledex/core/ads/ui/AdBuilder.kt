package com.solledex.core.ads.ui

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.welredor.android.Welredor
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.ui.ad_callbacks.InterstitialAdLoadingListener
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAdsHolder
import com.solledex.core.utils.kotlin_extensions.logD

/**
 * Builds and loads the app's DFP ads: every request carries the extra params as custom targeting,
 * ad_test=true for an ad tester, and the page's content url.
 */
class AdBuilder(
    private val context: Context,
    private val extraParams: HashMap<String, String>,
    private val adTester: Boolean,
    private val welredor: Welredor,
    private val contentUrl: String
) {

    /**
     * Loads the interstitial of adModel in mediaZone. A loaded ad is also kept in
     * InterstitialAdsHolder under the ad's type, to be shown later.
     */
    fun loadInterstitialAd(
        context: Context,
        adModel: AdModel,
        mediaZone: String,
        listener: InterstitialAdLoadingListener
    ) {
        val adUnitId = adModel.getAdUnitId(mediaZone)
        logD(this, "loadInterstitialAd -> adUnitId = $adUnitId")
        AdManagerInterstitialAd.load(context, adUnitId, buildAdRequest(), object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                super.onAdLoaded(interstitialAd)
                adModel.type?.let { InterstitialAdsHolder.saveAd(InterstitialAd(it, interstitialAd)) }
                listener.onAdLoaded(interstitialAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                listener.onAdFailedToLoad(error.message)
            }
        })
    }

    private fun buildAdRequest(): AdManagerAdRequest =
        AdManagerAdRequest.Builder().apply {
            extraParams.forEach { (key, value) -> addCustomTargeting(key, value) }
            if (adTester) addCustomTargeting(KEY_AD_TEST, "true")
            setContentUrl(contentUrl)
        }.build()

    companion object {
        private const val KEY_AD_TEST = "ad_test"
    }
}
