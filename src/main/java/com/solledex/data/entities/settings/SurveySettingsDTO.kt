/*
 * One survey option with its link and link text; every field is nullable and defaults to null.
 */
package com.solledex.data.entities.settings

data class SurveySettingsDTO (
    val id: String? = null,
    val option: String? = null,
    val surveyId: String? = null,
    val url: String? = null,
    val linkContent: String? = null
)
