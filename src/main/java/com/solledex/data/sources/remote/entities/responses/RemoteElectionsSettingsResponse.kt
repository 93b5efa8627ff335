package com.solledex.data.sources.remote.entities.responses

import com.solledex.data.sources.remote.entities.feed.RemoteElectionsSettingsItem

data class RemoteElectionsSettingsResponse(
    val item: RemoteElectionsSettingsItem? = null,
)
