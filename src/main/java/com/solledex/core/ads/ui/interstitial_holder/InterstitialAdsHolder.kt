package com.solledex.core.ads.ui.interstitial_holder

/**
 * The loaded interstitials by ad type; a newer load of a type replaces the older one.
 */
object InterstitialAdsHolder {

    private val ads = HashMap<String, InterstitialAd>()

    @Synchronized
    fun saveAd(interstitialAd: InterstitialAd) {
        ads[interstitialAd.type] = interstitialAd
    }

    @Synchronized
    fun getAd(type: String): InterstitialAd? = ads[type]
}
