package com.solledex.data.entities.menu

/**
 * A section title in the side menu.
 */
data class MenuHeaderDTO(val type: MenuHeaderType) {

    enum class MenuHeaderType {
        WALLA_APPS
    }
}
