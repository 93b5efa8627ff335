package com.solledex.data.sources.remote.entities.feed

import com.google.gson.annotations.SerializedName
import com.solledex.data.sources.remote.entities.settings.RemoteAppUpdateData

/**
 * homePageStatus names an ElectionsSettingsDTO.HomePageOption, in any case.
 */
data class RemoteElectionsSettingsItem(
    val homePageStatus: String? = null,
    val surveyStatus: Boolean? = null,
    val headerStatus: Boolean? = null,
    val videoStatus: Boolean? = null,
    val magazineStatus: Boolean? = null,
    val survey: RemoteElectionsSettingsSurveyItem? = null,
    val header: RemoteElectionsSettingsHeaderItem? = null,
    val video: RemoteElectionsSettingsVideoItem? = null,
    val magazine: RemoteMagazineSettingsItem? = null,
    val mundial: List<RemoteMundialSettingsItem>? = null,
    @SerializedName("appUpdate")
    val remoteAppUpdateData: RemoteAppUpdateData? = null,
)
