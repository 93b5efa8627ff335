/*
 * Defines the closed set of one-off menu events: two stateless objects and four click-analytics
 * events that carry the clicked navigation item.
 */
package com.solledex.presentation.menu.view_states.single_events

import com.solledex.data.entities.navigation.NavigationItemDTO

sealed class MenuSingleEventViewStateItem {

    object Settings: MenuSingleEventViewStateItem()

    object CloseMenu: MenuSingleEventViewStateItem()

    /**
     * Sealed, so a when over the four click kinds needs no else branch.
     */
    sealed class SendMenuItemClickAnalytics: MenuSingleEventViewStateItem(){
        /**
         * These are plain classes, so two instances compare by identity.
         */
        class RecentMenuNavigationItemClick(val navigationItemDTO: NavigationItemDTO):
            SendMenuItemClickAnalytics()
        class MenuNavigationItemClick(val navigationItemDTO: NavigationItemDTO):
            SendMenuItemClickAnalytics()
        class MenuAppClick(val navigationItemDTO: NavigationItemDTO):
            SendMenuItemClickAnalytics()
        class BottomMenuItemClick(val navigationItemDTO: NavigationItemDTO):
            SendMenuItemClickAnalytics()
    }
}
