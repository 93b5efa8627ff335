/*
 * Serializable immutable value holding a category's two required IDs and three optional strings
 * that default to null.
 */
package com.solledex.data.entities.category

import java.io.Serializable

data class CategoryDTO(
    val id: String,
    val verticalId: String,
    val title: String? = null,
    val exclusive: String? = null,
    val eName: String? = null
) : Serializable
