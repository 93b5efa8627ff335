package com.solledex.data.sources.ads

import android.content.Context
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.taboola.android.TBLClassicUnit
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Prepares the data of the app's ads (DFP, Outbrain, Taboola) from the saved ads settings.
 */
interface AdsHelper {

    fun getAdDTO(
        dataAdDataType: DataAdInfo.AdDataType,
        adTester: Boolean,
        extraParams: HashMap<String, String>?,
        isDarkTheme: Boolean
    ): DfpAdDTO?

    fun fetchAdSettings(adsSettingsUrl: String): Completable

    fun getSavedAdSettings(context: Context): AdSettingsModel?

    fun getAdModelByType(context: Context, type: String): AdModel?

    fun getSavedInterstitial(type: String): InterstitialAd?

    fun getObRequest(outbrainCurrentUrl: String, widgetId: String): OBRequest

    fun fetchOutbrainRecommendations(obRequest: OBRequest): Single<OBRecommendationsResponse>

    fun fetchTaboolaSettings(taboolaDTO: FeedTaboolaDTO): Single<TBLClassicUnit>
}
