package com.solledex.data.sources.remote.entities.feed

data class RemoteElectionsSettingsHeaderItem(
    val id: String? = null,
    val counterStatus: Boolean? = null,
    val counterHeader: String? = null,
    val startDate: Long? = null,
    val mediaUrl: String? = null,
    val counterColor: String? = null,
)
