/*
 * Mutable list state that defaults to an empty item list, position 0 and updatePager set to true.
 */
package com.solledex.presentation.item.view_states

import com.solledex.data.entities.item.ItemDTO

data class ItemsActivityViewState(
    var openedItemPosition: Int = 0,
    var items: List<ItemDTO> = listOf(),
    var updatePager: Boolean = true
)
