package com.solledex.data.entities.menu

import com.solledex.data.entities.navigation.NavigationItemDTO

/**
 * One row of the side menu: the recent items, a navigation item, a section header or an app.
 */
sealed class DataMenuItem {
    class MenuRecentsItem(val navigationItemDTOs: List<NavigationItemDTO>) : DataMenuItem()
    class MenuNavigationItem(val navigationItemDTO: NavigationItemDTO) : DataMenuItem()
    class MenuHeaderItem(val menuHeaderDTO: MenuHeaderDTO) : DataMenuItem()
    class MenuWallaAppItem(val navigationItemDTO: NavigationItemDTO) : DataMenuItem()
}
