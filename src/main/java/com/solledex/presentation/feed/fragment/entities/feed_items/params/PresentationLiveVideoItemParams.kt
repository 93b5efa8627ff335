package com.solledex.presentation.feed.fragment.entities.feed_items.params

/**
 * A live stream row. vastAdPlayed is set once its VAST ad has played, so a rebind does not play it
 * again.
 */
class PresentationLiveVideoItemParams(
    val title: String?,
    val urlLive: String?,
    val adTag: String?,
    val adsFeatureFlag: Boolean,
    val withVast: Boolean?,
    val autoPlay: Boolean?,
    onMuteChange: ((Boolean) -> Unit)? = null,
    onFullscreenClick: ((Boolean, String, String?) -> Unit)? = null,
    onTitleStripClick: (() -> Unit)? = null
) {
    var vastAdPlayed: Boolean = false
    var onMuteChange: ((Boolean) -> Unit)? = onMuteChange
    var onFullscreenClick: ((Boolean, String, String?) -> Unit)? = onFullscreenClick
    var onTitleStripClick: (() -> Unit)? = onTitleStripClick
}
