/*
 * Holds the presentation menu list items as a reassignable data-class state.
 */
package com.solledex.presentation.menu.view_states

import com.solledex.presentation.entities.list.PresentationMenuListItem

data class MenuItemsViewState(
    var menuItems: List<PresentationMenuListItem>
)
