package com.solledex.data.sources.remote.entities.responses

data class RemoteVerticalResponse(
    val data: RemoteVertical? = null,
) {
    data class RemoteVertical(
        val title: String? = null,
        val eName: String? = null,
        val color: String? = null,
        val domain: String? = null,
        val exclusive: String? = null,
    )
}
