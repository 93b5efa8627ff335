package com.solledex.data.sources.remote.entities.feed

data class RemoteElectionsSettingsVideoItem(
    val id: String? = null,
    val mobileStatus: Boolean? = null,
    val mobilePosition: String? = null,
    val autoPlay: Boolean? = null,
    val advertising: String? = null,
    val source: String? = null,
    val sourceLink: String? = null,
)
