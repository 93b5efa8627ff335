package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.bottom_line.RemoteBottomLine

data class RemoteFetchBottomLineResponse(
    val bottomLine: RemoteBottomLine? = null,
)
