package com.solledex.data.entities.menu

import androidx.annotation.DrawableRes

/**
 * A bottom bar button. id also picks the button's action; callback is set by the screen.
 */
data class BottomBarItemDTO(
    val id: Int?,
    @DrawableRes val icon: Int,
    val title: String,
    var callback: (() -> Unit)? = null,
)
