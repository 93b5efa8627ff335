package com.solledex.data.sources.remote.entities.feed

import com.solledex.data.sources.remote.entities.common.RemoteLink

/**
 * media, rightIcon and leftIcon are image urls.
 */
data class RemoteFeedItem(
    val id: String? = null,
    val link: RemoteLink? = null,
    val pathId: String? = null,
    val media: List<String>? = null,
    val title: String? = null,
    val content: String? = null,
    val verticalId: String? = null,
    val verticalColor: String? = null,
    val verticalName: String? = null,
    val verticalEName: String? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val pathName: String? = null,
    val exclusive: String? = null,
    val writerName: String? = null,
    val marketingContent: Boolean? = null,
    val marketingContentText: String? = null,
    val type: Int? = null,
    val subtitle: String? = null,
    val page: String? = null,
    val analyticsPosition: String? = null,
    val redLine: String? = null,
    val rightIcon: String? = null,
    val leftIcon: String? = null,
    val unixPublicationDate: Long? = null,
    val tags: List<String>? = null,
    val backgroundColor: String? = null,
    val isGlassType: String? = null,
)
