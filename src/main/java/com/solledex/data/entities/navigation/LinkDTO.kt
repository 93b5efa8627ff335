package com.solledex.data.entities.navigation

import java.io.Serializable

/**
 * Where tapping an element leads: type says which of the other fields matter.
 */
data class LinkDTO(
    val type: LinkTypes = LinkTypes.NONE,
    val verticalId: String? = null,
    val categoryId: String? = null,
    val itemId: String? = null,
    val url: String? = null,
    val deepLink: String? = null,
) : Serializable {

    enum class LinkTypes {
        VERTICAL,
        CATEGORY,
        ITEM,
        EXTERNAL_URL,
        INTERNAL_URL,
        SCHEME,
        NONE
    }
}
