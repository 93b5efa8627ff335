/*
 * Holds the mutable list of saved items, which starts empty in each new state.
 */
package com.solledex.presentation.saved_items.view_states

import com.solledex.presentation.feed.fragment.entities.saved_items.PresentationSavedItem

data class SavedItemsViewState(
        var items: MutableList<PresentationSavedItem> = mutableListOf()
)
