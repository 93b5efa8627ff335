package com.solledex.data.sources.remote.entities.feed

/**
 * option: "default", "small" or "big".
 */
data class RemoteMagazineSettingsItem(
    val option: String? = null,
    val title: String? = null,
    val logoUrl: String? = null,
    val items: List<RemoteMagazineItem>? = null,
)
