package com.solledex.presentation.dialogs.common.entities

import java.io.Serializable

/**
 * Defines possible parent view locations of a specific [Dialog].
 */
sealed class DialogParentType : Serializable {
    /**
     * Deserialization can create a new instance, so compare with is, not ===.
     */
    object Top : DialogParentType()
    object Center : DialogParentType()
    object Bottom : DialogParentType()
}
