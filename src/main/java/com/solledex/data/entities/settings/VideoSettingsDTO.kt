package com.solledex.data.entities.settings

/**
 * The elections video: shown when mobileStatus is true, at mobilePosition ("top", "middle" or
 * "bottom"); advertising is the ad tag url.
 */
data class VideoSettingsDTO(
    val id: String? = null,
    val mobileStatus: Boolean? = null,
    val mobilePosition: String? = null,
    val autoPlay: Boolean? = null,
    val advertising: String? = null,
    val source: String? = null,
    val sourceLink: String? = null,
)
