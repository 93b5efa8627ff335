package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.feed.RemoteFeedItem

data class RemoteFetchItemResponse(
    val item: RemoteFeedItem? = null,
)
