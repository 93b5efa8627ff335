package com.solledex.presentation.feed.fragment.entities.saved_items

import com.solledex.data.entities.item.ItemDTO

/**
 * One item of the saved items list.
 */
data class PresentationSavedItem(
    val itemDTO: ItemDTO
)
