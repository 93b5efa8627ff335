package com.solledex.core.ads.ui.interstitial_holder

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

/**
 * A loaded interstitial, kept until it is shown.
 */
class InterstitialAd(
    val type: String,
    val ad: AdManagerInterstitialAd
)
