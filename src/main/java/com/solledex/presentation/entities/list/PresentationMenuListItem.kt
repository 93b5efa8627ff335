package com.solledex.presentation.entities.list

import com.solledex.presentation.menu.entities.PresentationMenuItemType

/**
 * One row of the side menu: its type says which view holder draws it. uniqueKey tells rows apart
 * when the list is updated.
 */
data class PresentationMenuListItem(
    val uniqueKey: String,
    val menuItemType: PresentationMenuItemType
)
