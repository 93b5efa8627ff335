package com.solledex.presentation.menu.entities.items

import com.solledex.presentation.menu.entities.PresentationMenuItemType

/**
 * A row of the menu's recent items.
 */
data class MenuRecentItem(
    val uniqueKey: String,
    val menuItemType: PresentationMenuItemType.RecentNavigationItem
)
