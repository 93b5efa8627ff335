package com.solledex.data.sources.remote.entities.common

data class RemoteNavigationItem(
    val title: String? = null,
    val eName: String? = null,
    val color: String? = null,
    val iconLight: String? = null,
    val iconDark: String? = null,
    val exclusive: String? = null,
    val domain: String? = null,
    val link: RemoteLink? = null,
)
