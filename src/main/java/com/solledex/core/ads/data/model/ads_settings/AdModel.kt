package com.solledex.core.ads.data.model.ads_settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One ad slot of the ads settings: its type (what the app asks for), its ad unit name and how
 * long, in seconds, a load may take.
 */
class AdModel {

    @SerializedName("type")
    @Expose
    var type: String? = null
        private set

    @SerializedName("adUnit")
    @Expose
    var adUnit: String? = null
        private set

    @SerializedName("timeout")
    @Expose
    var timeout: Long = DEFAULT_TIMEOUT_SECONDS
        private set

    /**
     * Not part of the ad's own JSON: AdSettingsModel copies its baseAdUnit here when it hands the
     * ad out.
     */
    var baseAdUnit: String? = null

    /**
     * The full ad unit id: base ad unit, then the media zone, then this ad's unit name.
     */
    fun getAdUnitId(mediaZone: String): String = "${baseAdUnit.orEmpty()}$mediaZone${adUnit.orEmpty()}"

    companion object {
        const val DEFAULT_TIMEOUT_SECONDS = 5L
    }
}
