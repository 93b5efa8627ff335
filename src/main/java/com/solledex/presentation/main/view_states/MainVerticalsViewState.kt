/*
 * Holds a mutable list of VerticalDTO items, starting as an empty list.
 */
package com.solledex.presentation.main.view_states

import com.solledex.data.entities.vertical.VerticalDTO

data class MainVerticalsViewState(
        var verticals: List<VerticalDTO> = arrayListOf()
)
