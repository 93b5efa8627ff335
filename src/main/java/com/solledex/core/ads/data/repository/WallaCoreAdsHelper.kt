package com.solledex.core.ads.data.repository

import android.content.Context
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import io.reactivex.Completable

/**
 * Fetches and keeps the ads settings, and hands out the ad models and loaded interstitials.
 */
interface WallaCoreAdsHelper {

    fun fetchAdSettings(adsSettingsUrl: String): Completable

    fun getSavedAdSettings(context: Context): AdSettingsModel?

    fun getAdModelByType(context: Context, type: String): AdModel?

    fun getSavedInterstitial(type: String): InterstitialAd?
}
