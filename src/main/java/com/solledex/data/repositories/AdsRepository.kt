package com.solledex.data.repositories

import com.taboola.android.TBLClassicUnit
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.sources.ads.DataAdInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

interface AdsRepository {

    /**
     * Null when ads are turned off in the settings or no ad model matches the type.
     */
    fun getAdDTO(
        adDataType: DataAdInfo.AdDataType,
        extraParams: HashMap<String, String>? = null
    ): DfpAdDTO?

    /**
     * Fetches the ads settings from the url in the saved settings and stores them.
     */
    fun fetchAdSettings(): Completable

    fun getSavedAdSettings(): AdSettingsModel?

    fun getAdModelByType(type: String): AdModel?

    fun getSavedInterstitial(type: String): InterstitialAd?

    fun fetchTaboola(taboolaDTO: FeedTaboolaDTO): Single<TBLClassicUnit>

    /**
     * The advertising id saved by AppRepository.saveAdvertisingId ("" when tracking is limited).
     */
    fun getSavedAdvertisingId(): String?
}
