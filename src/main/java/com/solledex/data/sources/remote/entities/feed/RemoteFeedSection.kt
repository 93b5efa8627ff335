package com.solledex.data.sources.remote.entities.feed

import com.google.gson.annotations.SerializedName
import com.solledex.data.sources.remote.entities.common.RemoteLink
import com.solledex.data.sources.remote.entities.common.RemoteNavigationItem

/**
 * sectionType: 1 items, 2 ad, 3 iframe, 4 taboola, 5 bottom line, 6 navigation items, 7 poll,
 * 500 main item. title is a var: the poll mapping rewrites it.
 */
data class RemoteFeedSection(
    val sectionType: Int? = null,
    var title: String? = null,
    val color: String? = null,
    val header: Header? = null,
    val link: RemoteLink? = null,
    val items: List<RemoteFeedItem>? = null,
    val templateType: Int? = null,
    val designVariant: Int? = null,
    val showDivider: Boolean? = null,
    val showMore: Boolean? = null,
    val ad: RemoteFeedAd? = null,
    val iframeSrc: String? = null,
    val iframeWidth: Int? = null,
    val iframeHeight: Int? = null,
    val taboola: String? = null,
    @SerializedName("bottomLine")
    val feedBottomLineItem: RemoteFeedBottomLineItem? = null,
    val navigationItems: List<RemoteNavigationItem>? = null,
    val mainViewType: Int? = null,
    val liveVideo: RemoteFeedLiveVideo? = null,
    val pollType: Int? = null,
    val pollText: String? = null,
    val linkArticle: String? = null,
    val poll: RemotePoll? = null,
) {
    /**
     * type: 1 full, 2 line, 3 iframe, 4 taboola, 5 news flashes.
     */
    data class Header(
        val type: Int? = null,
        val pushTopic: Int? = null,
        val ad: RemoteFeedAd? = null,
    )
}
