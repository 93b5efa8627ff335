package com.solledex.data.sources.remote.entities.feed

data class RemoteMundialSettingsItem(
    val link: String? = null,
    val image: String? = null,
    val verticalId: String? = null,
    val verticalName: String? = null,
    val gaEventLabel: String? = null,
)
