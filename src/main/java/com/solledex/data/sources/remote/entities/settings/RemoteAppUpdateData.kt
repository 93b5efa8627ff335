package com.solledex.data.sources.remote.entities.settings

import com.google.gson.annotations.SerializedName

data class RemoteAppUpdateData(
    @SerializedName("shouldShowPopup")
    val isShouldShowPopup: Boolean? = null,
    val showTimes: Int? = null,
)
