/*
 * Holds the bottom sheet menu items as a reassignable data-class state.
 */
package com.solledex.presentation.menu.view_states

import com.solledex.presentation.menu.entities.items.MenuBottomSheetItem

data class MenuBottomSheetItemsViewState(
    var menuBottomSheetItems: List<MenuBottomSheetItem>
)
