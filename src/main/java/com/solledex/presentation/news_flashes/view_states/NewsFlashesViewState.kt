package com.solledex.presentation.news_flashes.view_states

import com.solledex.data.entities.item.ItemDTO

/**
 * The news flashes list and whether it is loading.
 */
data class NewsFlashesViewState(
    var isLoading: Boolean = false,
    var newsFlashes: List<ItemDTO> = emptyList()
)
