/*
 * Fetches ad settings through Retrofit, saves them in shared preferences under one key and reads
 * them back for lookups by ad type. Lookups return null until a fetch has saved settings at least
 * once. Interstitials are read from InterstitialAdsHolder, not from the saved settings.
 */
package com.solledex.core.ads.data.repository

import android.content.Context
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.data.remote.ApiService
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAdsHolder
import com.solledex.core.prefs.SharedPrefCore
import com.solledex.core.rest.RetrofitCore
import com.solledex.core.rx.RxUtils
import io.reactivex.Completable

class WallaCoreAdsHelperImpl(
    private val wallaCoreSharedPrefHelper: SharedPrefCore,
    baseUrl: String
) : WallaCoreAdsHelper {

    /**
     * Built on the first fetch; the lazy block keeps the constructor's baseUrl until then.
     */
    private val retrofitCore: RetrofitCore<ApiService> by lazy {
        RetrofitCore(baseUrl, ApiService::class.java)
    }

    override fun fetchAdSettings(adsSettingsUrl: String): Completable {
        return retrofitCore.apiService.getAdsSettings(adsSettingsUrl)
            .compose(RxUtils.applySingleIOSchedulers())
            .flatMapCompletable {
                // Replaces any settings saved earlier, and the Completable finishes only after
                // this write call returns.
                wallaCoreSharedPrefHelper.setT(PREF_KEY_ADS_SETTINGS, it)
                Completable.complete()
            }
    }

   override fun getSavedAdSettings(context: Context): AdSettingsModel? {
       // A null default means the result is null when nothing has been saved under this key yet.
       return wallaCoreSharedPrefHelper.getObjectByClass(PREF_KEY_ADS_SETTINGS, AdSettingsModel::class.java, null)
    }

    override fun getAdModelByType(context: Context, type: String): AdModel? {
        return getSavedAdSettings(context)?.getAdByTypeOrNull(type)
    }

    override fun getSavedInterstitial(type: String): InterstitialAd? {
        return InterstitialAdsHolder.getAd(type)
    }

    companion object {
        const val PREF_KEY_ADS_SETTINGS: String = "ads_settings"
    }
}
