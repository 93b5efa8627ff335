package com.solledex.data.sources.remote.entities.bottom_line

data class RemoteBottomLineElement(
    val question: String? = null,
    val answer: String? = null,
    val media: RemoteBottomLineMedia? = null,
)
