package com.solledex.data.entities.navigation

import java.io.Serializable

/**
 * Where tapping an element leads: linkType says which of the other fields matter.
 */
data class LinkDTO(
    val linkType: LinkTypes = LinkTypes.NONE,
    val verticalId: String? = null,
    val categoryId: String? = null,
    val itemId: String? = null,
    val url: String? = null,
    val scheme: String? = null,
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
