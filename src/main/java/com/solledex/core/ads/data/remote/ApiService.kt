package com.solledex.core.ads.data.remote

import com.solledex.core.ads.data.model.ads_settings.AdSettingsModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {

    @GET
    fun getAdsSettings(@Url url: String): Single<AdSettingsModel>
}
