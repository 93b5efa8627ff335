package com.solledex.data.sources.remote.entities.common

/**
 * type: 1 vertical, 2 external url, 3 category, 4 scheme, 5 internal url, 6 item.
 */
data class RemoteLink(
    val type: Int? = null,
    val verticalId: String? = null,
    val categoryId: String? = null,
    val itemId: String? = null,
    val url: String? = null,
)
