/*
 * Holds one password check result; success stays null until a check finishes.
 */
package com.solledex.presentation.dialogs.general.admin_password

data class AdminPasswordViewState(
    var success: Boolean? = null,
)
