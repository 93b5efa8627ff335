package com.solledex.presentation.menu.entities

import androidx.annotation.StringRes
import com.solledex.presentation.menu.entities.items.MenuRecentItem

/**
 * The kinds of rows of the side menu and of its bottom sheet.
 */
sealed class PresentationMenuItemType {

    /** The recently opened items, shown as one row with a list of its own. */
    class Recents(val recentItems: List<MenuRecentItem>) : PresentationMenuItemType()

    class RecentNavigationItem(val params: PresentationMenuItemParams) : PresentationMenuItemType()

    class NavigationItem(val params: PresentationMenuItemParams) : PresentationMenuItemType()

    class Header(@StringRes val title: Int) : PresentationMenuItemType()

    class WallaApp(val params: PresentationMenuItemParams) : PresentationMenuItemType()

    class BottomSheetItem(val params: PresentationMenuItemParams) : PresentationMenuItemType()
}
