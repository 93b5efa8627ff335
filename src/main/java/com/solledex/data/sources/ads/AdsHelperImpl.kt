/*
 * Builds ad request data for display ads and turns the Outbrain and Taboola callback listeners
 * into RxJava types. getAdDTO puts targeting keys into a map and pairs them with the saved ad
 * model from the lazily injected core helper. The settings, ad model and interstitial lookups pass
 * straight through to that same helper. The Outbrain and Taboola fetches wrap listener callbacks
 * in Single.create, so each fetch ends in one success or one error, and nothing is emitted once
 * the subscriber has disposed. A built Taboola unit is cached in the DTO's LiveData as a weak
 * reference and reused until the current theme differs from the theme stored at the last
 * successful load.
 */
package com.solledex.data.sources.ads

import android.content.Context
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.taboola.android.TBLClassicUnit
import com.taboola.android.listeners.TBLClassicListener
import com.solledex.core.ads.data.model.ads_settings.AdModel
import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import com.solledex.core.ads.data.repository.WallaCoreAdsHelper
import com.solledex.core.ads.ui.interstitial_holder.InterstitialAd
import com.solledex.core.utils.ApplicationUtil
import com.solledex.core.utils.kotlin_extensions.logD
import com.solledex.data.entities.feed.DfpAdDTO
import com.solledex.data.entities.feed.FeedTaboolaDTO
import com.solledex.utils.addDarkSuffixForTaboola
import com.solledex.utils.outbrain.OutbrainHelper
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.lang.ref.WeakReference

/**
 * AdsHelper
 * Prepare data and get settings for ads
 */
class AdsHelperImpl(val context: Context) : AdsHelper {

    /**
     * Resolved from Koin on first access only, with the base URL as its parameter; every
     * delegating method below shares this one instance.
     */
    private val wallaCoreAdsHelper: WallaCoreAdsHelper by lazy {
        KoinJavaComponent.inject<WallaCoreAdsHelper>(WallaCoreAdsHelper::class.java) {
            parametersOf("https://mobileapps.portal.example/")
        }.value
    }

    //---------------------------------------------------------------------------------------
    //region Implementation methods
    //---------------------------------------------------------------------------------------

    /**
     * Prepare data ad to DFP ads
     * @param dataAdDataType - ad data type
     * @param adTester - mode tester
     * @param extraParams - extra params
     */
    override fun getAdDTO(dataAdDataType: DataAdInfo.AdDataType, adTester: Boolean, extraParams: java.util.HashMap<String, String>?, isDarkTheme: Boolean): DfpAdDTO? {
        // When extraParams is given, this is the same map, so the caller sees every key added
        // below, and any caller value under the same key is overwritten.
        val customParams = extraParams ?: HashMap()
        customParams["version"] = "7.6.2"
        customParams["app_background"] = (if (isDarkTheme) "black" else "white")

        // Only these three subtypes add a type-specific key; any other subtype gets only the
        // shared keys below.
        when (dataAdDataType) {
            is DataAdInfo.AdDataType.Sponsorship -> {
                customParams["from_push"] = if (dataAdDataType.isFromPush) "yes" else "no"
            }
            is DataAdInfo.AdDataType.Item -> {
                customParams["item_id"] = dataAdDataType.itemId
            }
            is DataAdInfo.AdDataType.BottomLine -> {
                customParams["section"] = "bottom_line"
            }
            else -> {}
        }
        //------------------------------------------------------
        // region Ad keys
        //------------------------------------------------------
        //add vertical id
        dataAdDataType.verticalId?.let {
            customParams["vertical_id"] = it
        }
        //add category id
        dataAdDataType.categoryId?.let {
            customParams["category_id"] = it
        }
        //add vertical name
        dataAdDataType.verticalOrCategoryName?.let {
            customParams["vertical_name"] = it
        }

        // A null or empty exclusive value becomes "not", so "" gives "not" while "x" stays "x".
        var exclusive = dataAdDataType.exclusive
        exclusive = if (!exclusive.isNullOrEmpty()) exclusive else null
        customParams["exclusive"] = exclusive ?: "not"
        //------------------------------------------------------
        // endregion Ad keys
        //------------------------------------------------------

        val adsSettings = wallaCoreAdsHelper.getSavedAdSettings(context)
        // Null when no settings are saved or no ad matches the type; the method then returns null
        // and the built params are dropped.
        val adModel = adsSettings?.getAdByTypeOrNull(dataAdDataType.adModelType)
        // False when no settings are saved.
        val showInstOnBack = adsSettings?.showInterstitialOnBack ?: false

        val mediaZone = dataAdDataType.mediaZone
        return adModel?.let { DfpAdDTO(it, mediaZone, adTester, customParams, dataAdDataType.contentUrl, showInstOnBack) }
    }

    /**
     * Get fetch ads settings
     */
    override fun fetchAdSettings(adsSettingsUrl: String): Completable {
        return wallaCoreAdsHelper.fetchAdSettings(adsSettingsUrl)
    }

    override fun getSavedAdSettings(context: Context): AdSettingsModel? {
        return wallaCoreAdsHelper.getSavedAdSettings(context)
    }

    override fun getAdModelByType(context: Context, type: String): AdModel? {
        return wallaCoreAdsHelper.getAdModelByType(context, type)
    }

    override fun getSavedInterstitial(type: String): InterstitialAd? {
        logD("getSavedInterstitial -> type = $type")
        // Only logs the type and passes the lookup through to the core helper.
        val adModel = wallaCoreAdsHelper.getSavedInterstitial(type)
        return adModel
    }

    //---------------------------------------------------------------------------------------
    //region Outbrain
    //---------------------------------------------------------------------------------------
    override fun getObRequest(outbrainCurrentUrl: String, widgetId: String): OBRequest {
        return OBRequest(outbrainCurrentUrl, widgetId)
    }

    override fun fetchOutbrainRecommendations(obRequest: OBRequest): Single<OBRecommendationsResponse> {
        // Single.create runs this block once per subscription, so each subscriber starts its own
        // fetch through the Koin-provided OutbrainHelper.
        return Single.create { emitter ->
            KoinJavaComponent.get<OutbrainHelper>(OutbrainHelper::class.java).fetchRecommendations(obRequest, object : RecommendationsListener {
                override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse?) {
                    if (!emitter.isDisposed) {
                        // A success callback with a null response is sent as an error, so
                        // subscribers only ever get a non-null response.
                        recommendations?.let {
                            emitter.onSuccess(it)
                        } ?: kotlin.run {
                            emitter.onError(Throwable("OBRecommendationsResponse is null"))
                        }
                    }
                }

                override fun onOutbrainRecommendationsFailure(ex: Exception?) {
                    if (!emitter.isDisposed) {
                        // Only the exception's message goes into the error text; the exception
                        // itself is not attached as the cause.
                        ex?.let {
                            emitter.onError(Throwable("onOutbrainRecommendationsFailure, error = ${ex.message}"))
                        } ?: kotlin.run { emitter.onError(Throwable("onOutbrainRecommendationsFailure")) }

                    }

                }
            })
        }
    }

    //endregion Outbrain

    //---------------------------------------------------------------------------------------
    //region Taboola
    //---------------------------------------------------------------------------------------
    /**
     * fetch taboola settings and create TBLClassicUnit
     * @param taboolaDTO - settings DTO
     */
    override fun fetchTaboolaSettings(taboolaDTO: FeedTaboolaDTO): Single<TBLClassicUnit> {
        return Single.create { emitter ->
            //refresh page when theme changes.
            val isDarkMode = ApplicationUtil.isDarkTheme(context)
            // Compares the current theme with the theme stored on the last successful load. If
            // they differ, the page is refreshed and a new unit is built even when one is cached.
            val isChangeMode = taboolaDTO.isDarkMode != isDarkMode
            if (isChangeMode) {
                taboolaDTO.taboolaPage?.refreshPage()
            }
            //build a new taboola view if none exists or the theme changed, otherwise reuse the existing one.
            val taboolaView = if (taboolaDTO.taboolaView.value == null || isChangeMode) {
                // Set inside the coroutine and read later by the listener, which reaches the built
                // unit only through this variable.
                var tblClassicUnit: TBLClassicUnit? = null
                // Build and fetch run in a new scope on the main dispatcher, so the Single emits
                // later from the listener callbacks, not from this block.
                CoroutineScope(Dispatchers.Main).launch {
                    tblClassicUnit = taboolaDTO.taboolaPage?.build(context, taboolaDTO.placement, taboolaDTO.mode.addDarkSuffixForTaboola(context), taboolaDTO.pageType, object : TBLClassicListener() {
                        override fun onAdReceiveSuccess() {
                            super.onAdReceiveSuccess()
                            //set the current mode theme
                            taboolaDTO.isDarkMode = isDarkMode

                            // A weak reference lets the unit be garbage collected. postValue
                            // updates the cache asynchronously, so a reuse check can see it only
                            // after the main thread has applied the value.
                            taboolaDTO.taboolaView.postValue(WeakReference(tblClassicUnit))
                            if (!emitter.isDisposed) {
                                // Errors if the holder is still null when the ad arrives.
                                tblClassicUnit?.let { tbl ->
                                    emitter.onSuccess(tbl)
                                } ?: kotlin.run { emitter.onError(Throwable()) }
                            }
                        }

                        override fun onAdReceiveFail(error: String?) {
                            super.onAdReceiveFail(error)
                            if (!emitter.isDisposed) {
                                // The SDK's error text is not passed on; subscribers get a
                                // Throwable with no message.
                                emitter.onError(Throwable())
                            }

                        }

                        override fun onUpdateContentCompleted() {
                            super.onUpdateContentCompleted()
                        }

                        override fun onItemClick(placementName: String?, itemId: String?, clickUrl: String?, isOrganic: Boolean, customData: String?): Boolean {
                            //callback for FeedTaboolaDTO to handle item click
                            taboolaDTO.events?.onItemClick(placementName, itemId, clickUrl, isOrganic, customData)
                            return false
                        }
                    })

                    // With no page, build is never called, the holder stays null, and the Single
                    // fails at once.
                    tblClassicUnit?.fetchContent() ?: kotlin.run {
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable())
                        }
                    }
                }


            } else {
                // Reuse path: if the weak reference was cleared, the Single errors instead of
                // rebuilding the unit.
                taboolaDTO.taboolaView.value?.get().also { unit ->
                    if (!emitter.isDisposed) {
                        unit?.let { emitter.onSuccess(it) } ?: kotlin.run { emitter.onError(Throwable()) }
                    }
                }
            }
        }
    }
    //endregion Taboola

    //---------------------------------------------------------------------------------------
    //endregion Implementation methods
    //---------------------------------------------------------------------------------------
}
