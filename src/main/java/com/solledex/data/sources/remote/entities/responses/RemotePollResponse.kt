package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.feed.RemotePoll

data class RemotePollResponse(
    val data: RemotePoll? = null,
)
