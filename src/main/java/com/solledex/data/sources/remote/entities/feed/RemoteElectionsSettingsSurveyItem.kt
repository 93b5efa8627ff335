package com.solledex.data.sources.remote.entities.feed

/**
 * option: "real", "sample" or another value, which uses surveyId.
 */
data class RemoteElectionsSettingsSurveyItem(
    val id: String? = null,
    val option: String? = null,
    val surveyId: String? = null,
    val url: String? = null,
    val linkContent: String? = null,
)
