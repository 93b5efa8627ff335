package com.solledex.data.sources.remote.entities.responses

/**
 * count arrives as text and is converted by the mapper.
 */
data class RemoteFetchMailCounterResponse(
    val count: String? = null,
    val userName: String? = null,
)
