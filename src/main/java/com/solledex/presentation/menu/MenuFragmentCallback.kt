package com.solledex.presentation.menu

import com.solledex.data.entities.navigation.NavigationItemDTO
import com.solledex.presentation.navigation.NavigationType

/**
 * What the menu asks of the screen hosting it: the taps on its rows and buttons.
 */
interface MenuFragmentCallback {

    fun onMenuNavigation(navigationType: NavigationType)

    fun onMenuSettingsButtonClicked()

    fun onMenuCloseButtonClicked()

    fun onRecentMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO)

    fun onMenuNavigationItemClick(navigationItemDTO: NavigationItemDTO)

    fun onMenuWallaAppClick(navigationItemDTO: NavigationItemDTO)

    fun onBottomMenuItemClick(navigationItemDTO: NavigationItemDTO)

    /** The content under the menu was pulled to refresh. */
    fun onPullToRefresh()
}
