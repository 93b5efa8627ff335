package com.solledex.data.sources.remote.entities.responses

data class RemoteServerTimeResponse(
    val data: ServerTimeResponse? = null,
)
