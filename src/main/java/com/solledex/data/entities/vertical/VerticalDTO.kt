package com.solledex.data.entities.vertical

import java.io.Serializable

data class VerticalDTO(
    val id: String,
    val isMainVertical: Boolean,
    val eName: String? = null,
    val title: String? = null,
    val color: String? = null,
    val domain: String? = null,
    val exclusive: String? = null,
) : Serializable
