/*
 * Holds ad settings that Gson fills in, with private setters so values come only from parsing, and
 * looks up one ad entry by type.
 */
package com.solledex.core.ads.data.model.ads_settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdSettingsModel {

    @SerializedName("baseAdUnit")
    @Expose
    var baseAdUnit: String? = null
        private set

     @SerializedName("showInterstitialOnBack")
     @Expose
    var showInterstitialOnBack: Boolean? = null
        private set

    @SerializedName("ads")
    @Expose
    var adModels: List<AdModel>? = null
        private set

    /**
     * Returns the first ad with a matching type, or null if the list is null, empty or has no
     * match; the match is changed in place to carry this model's baseAdUnit.
     */
    fun getAdByTypeOrNull(type: String): AdModel? {
        if (adModels.isNullOrEmpty()) return null
        return adModels?.firstOrNull {
            type == it.type
        }?.apply {
            baseAdUnit = this@AdSettingsModel.baseAdUnit
        }
    }
}
