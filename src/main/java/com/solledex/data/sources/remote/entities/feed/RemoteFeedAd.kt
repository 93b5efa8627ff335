package com.solledex.data.sources.remote.entities.feed

/**
 * type is the ad unit id; extraParams are key/value targeting pairs.
 */
data class RemoteFeedAd(
    val type: String? = null,
    val extraParams: List<ExtraParam>? = null,
) {
    data class ExtraParam(
        val k: String? = null,
        val v: String? = null,
    )
}
