/*
 * Mutable pager state whose defaults start at position 0, with nothing opened, save disabled and
 * not loading.
 */
package com.solledex.presentation.item.view_states

import com.solledex.data.entities.item.ItemDTO

data class ItemsActivityPagerViewState(
    var pagerPosition: Int = 0,
    var openedItemDTO: ItemDTO? = null,
    var toolbarColor: String? = null,
    var activateSaveButton: Boolean = false,
    var isLoading: Boolean = false
)
