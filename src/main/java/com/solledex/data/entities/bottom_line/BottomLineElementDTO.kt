/*
 * Serializable question-answer pair with optional media; both text fields are required.
 */
package com.solledex.data.entities.bottom_line

import com.solledex.data.entities.media.MediaDTO
import java.io.Serializable

data class BottomLineElementDTO(
    val question: String,
    val answer: String,
    val media: MediaDTO? = null,
): Serializable
