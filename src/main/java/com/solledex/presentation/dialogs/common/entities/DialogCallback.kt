package com.solledex.presentation.dialogs.common.entities

import java.io.Serializable

/**
 * Receives the result a dialog ends with.
 */
fun interface DialogCallback : Serializable {
    fun onDialogResult(dialogResult: DialogResult)
}
