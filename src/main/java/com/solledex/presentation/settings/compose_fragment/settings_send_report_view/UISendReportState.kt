package com.solledex.presentation.settings.compose_fragment.settings_send_report_view

/**
 * The support form: the values typed and, per field, the error shown under it (null for none).
 */
data class UISendReportState(
    val fullName: String = "",
    val phone: String = "",
    val email: String = "",
    val theme: String = "",
    val textMessage: String = "",
    var fullNameErrorMessage: String? = null,
    var phoneErrorMessage: String? = null,
    var emailErrorMessage: String? = null,
    var themeErrorMessage: String? = null,
    var textMessageErrorMessage: String? = null
) {
    /** An Israeli phone number: 9 or 10 digits starting with 0. */
    fun checkPhone(): Boolean = PHONE_REGEX.matches(phone.trim())

    private companion object {
        val PHONE_REGEX = Regex("^0\\d{8,9}$")
    }
}
