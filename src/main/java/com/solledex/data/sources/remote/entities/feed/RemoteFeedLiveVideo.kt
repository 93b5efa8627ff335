package com.solledex.data.sources.remote.entities.feed

import com.solledex.data.sources.remote.entities.common.RemoteLink

data class RemoteFeedLiveVideo(
    val title: String? = null,
    val urlLive: String? = null,
    val withVast: Boolean? = null,
    val link: RemoteLink? = null,
)
