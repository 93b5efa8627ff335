package com.solledex.presentation.bottom_line.activity.view_states

/**
 * The page shown (0 is the title page), its progress bar segment (-1 on the title page), whether
 * the pager animates to it, and whether the bottom line is loading.
 */
data class BottomLineViewState(
    var loading: Boolean = false,
    var currentElementPosition: Int = 0,
    var currentProgressPosition: Int = -1,
    var smoothScroll: Boolean = false
)
