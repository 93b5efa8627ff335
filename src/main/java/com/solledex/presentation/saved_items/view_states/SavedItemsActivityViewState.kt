/*
 * Holds the saved-items activity's loading flag, which defaults to not loading.
 */
package com.solledex.presentation.saved_items.view_states

data class SavedItemsActivityViewState (
    var isLoading: Boolean = false
)
