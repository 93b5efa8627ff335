package com.solledex.data.sources.remote.entities.bottom_line

import com.solledex.data.sources.remote.entities.common.RemoteLink

/**
 * Every field has a default, so Gson builds it through the no-argument constructor and missing
 * lists stay empty.
 */
data class RemoteBottomLine(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val color: String? = null,
    val canonical: String? = null,
    val exclusive: String? = null,
    val itemId: String? = null,
    val verticalId: String? = null,
    val verticalName: String? = null,
    val link: RemoteLink? = null,
    val media: RemoteBottomLineMedia? = null,
    val elements: List<RemoteBottomLineElement> = emptyList(),
    val more: List<RemoteBottomLine> = emptyList(),
)
