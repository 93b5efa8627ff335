package com.solledex.data.sources.remote.entities.responses

data class RemoteFetchAppIdsResponse(
    val data: List<RemoteAppId>? = null,
) {
    data class RemoteAppId(
        val id: String? = null,
        val title: String? = null,
    )
}
