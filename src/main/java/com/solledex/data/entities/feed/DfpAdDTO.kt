/*
 * Carries an AdModel with its zone, content URL, extra string parameters and two flags.
 */
package com.solledex.data.entities.feed

import com.solledex.core.ads.data.model.ads_settings.AdModel

/**
 * Only adTester has a default (false), so every other field must be passed.
 */
data class DfpAdDTO(val adModel: AdModel,
                    val mediaZone: String,
                    val adTester: Boolean = false,
                    val extraParams: HashMap<String, String>,
                    val contentUrl: String,
                    val showInterstitialOnBack: Boolean)
