package com.solledex.presentation.menu.entities.items

import com.solledex.presentation.menu.entities.PresentationMenuItemType

/**
 * A row of the menu's bottom sheet.
 */
data class MenuBottomSheetItem(
    val uniqueKey: String,
    val menuItemType: PresentationMenuItemType.BottomSheetItem
)
