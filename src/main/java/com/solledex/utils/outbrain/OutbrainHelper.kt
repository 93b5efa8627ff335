package com.solledex.utils.outbrain

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import com.solledex.core.utils.kotlin_extensions.logD

/**
 * The app's access to the Outbrain SDK.
 */
class OutbrainHelper {

    /**
     * Called once at start when the settings enable Outbrain. The SDK in this build needs no
     * partner key, so there is nothing to hand it.
     */
    fun register() {
        logD(this, "register")
    }

    fun fetchRecommendations(obRequest: OBRequest, listener: RecommendationsListener) {
        Outbrain.fetchRecommendations(obRequest, listener)
    }

    /**
     * The address a tap on the recommendation opens.
     */
    fun getUrl(obRecommendation: OBRecommendation): String? = obRecommendation.url

    val outbrainAboutURL: String?
        get() = Outbrain.getOutbrainAboutURL()
}
