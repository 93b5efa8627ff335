/*
 * Mutable state pairing a loading flag with an item that may be null.
 */
package com.solledex.presentation.item.view_states

import com.solledex.data.entities.item.ItemDTO

data class ItemViewState(
    var isLoading: Boolean = false,
    var item: ItemDTO? = null
)
