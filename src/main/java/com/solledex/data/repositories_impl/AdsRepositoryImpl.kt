package com.solledex.data.repositories_impl

import android.content.Context
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.core.utils.kotlin_extensions.logE
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.data.repositories.AdsRepository
import com.solledex.data.sources.ads.AdsHelper
import com.solledex.data.sources.ads.DataAdInfo
import com.solledex.data.sources.prefs.PrefsHelper
import com.taboola.android.TBLClassicUnit
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

class AdsRepositoryImpl(
    private val context: Context,
    private val prefsHelper: PrefsHelper,
    private val adsHelper: AdsHelper
) : AdsRepository {

    /**
     * Null while the settings turn the ads off (or are missing); otherwise the ad the helper
     * builds, for an ad tester when the test-ads setting is on.
     */
    override fun getAdDTO(
        adDataType: DataAdInfo.AdDataType,
        extraParams: HashMap<String, String>?
    ): DfpAdDTO? {
        val featureFlagAds = prefsHelper.settings?.featureFlagAds ?: false
        if (!featureFlagAds) {
            logE(this, "getAdDTO -> return null, featureFlagAds = $featureFlagAds")
            return null
        }
        return adsHelper.getAdDTO(
            adDataType,
            prefsHelper.testAdEnabled,
            extraParams,
            ApplicationUtil.isDarkTheme(context)
        )
    }

    override fun fetchAdSettings(): Completable {
        return Single.fromCallable {
            prefsHelper.settings?.adsSettingsUrl
                ?: throw Throwable("fetchAdSettings error, settings = null or adsSettingsUrl = null")
        }
            .flatMapCompletable { adsHelper.fetchAdSettings(it) }
            .doOnComplete { logD(this, "fetchAdSettings -> doOnComplete") }
            .doOnError { logE(this, "fetchAdSettings -> doOnError, error = ${it.message}") }
    }

    override fun getSavedAdSettings(): AdSettingsModel? = adsHelper.getSavedAdSettings(context)

    override fun getAdModelByType(type: String): AdModel? = adsHelper.getAdModelByType(context, type)

    override fun getSavedInterstitial(type: String): InterstitialAd? = adsHelper.getSavedInterstitial(type)

    override fun fetchTaboola(taboolaDTO: FeedTaboolaDTO): Single<TBLClassicUnit> =
        adsHelper.fetchTaboolaSettings(taboolaDTO)

    override fun getSavedAdvertisingId(): String? = prefsHelper.advertisingId
}
