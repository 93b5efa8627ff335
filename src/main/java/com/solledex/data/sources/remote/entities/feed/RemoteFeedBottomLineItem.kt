package com.solledex.data.sources.remote.entities.feed

import com.solledex.data.sources.remote.entities.bottom_line.RemoteBottomLineMedia
import com.solledex.data.sources.remote.entities.common.RemoteLink

data class RemoteFeedBottomLineItem(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val color: String? = null,
    val canonical: String? = null,
    val media: RemoteBottomLineMedia? = null,
    val link: RemoteLink? = null,
)
